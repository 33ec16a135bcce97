/*
 * Writes a string to, and reads it back from, a named file in the app's private internal storage.
 * IO errors are printed and swallowed rather than thrown, so callers never see a failure.
 */
package cn.gartanix.play17.base;

import android.content.Context;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class DataFile {
    public void save(Context context,String fileName ,String inputText) {
        FileOutputStream out = null;
        BufferedWriter writer = null;
        try {
            // MODE_PRIVATE replaces any existing content of the file rather than appending to it.
            out = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            writer = new BufferedWriter(new OutputStreamWriter(out));
            writer.write(inputText);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (writer != null) {
                    // Closing the writer flushes the buffered text to the file; without it the
                    // text might never be written.
                    writer.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public String get(Context context,String fileName) {
        FileInputStream in = null;
        BufferedReader reader = null;
        StringBuilder content = new StringBuilder();
        try {
            in = context.openFileInput(fileName);
            reader = new BufferedReader(new InputStreamReader(in));
            String line = "";
            while ((line = reader.readLine()) != null) {
                // readLine strips line terminators, so multi-line content comes back joined; for
                // example "a\nb" returns "ab".
                content.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // A missing file throws FileNotFoundException, which is caught above, so the result is
        // then an empty string.
        return content.toString();
    }

}
