// Stand-in for the AlertView library (com.bigkoo:alertview), which no registry here serves.
// A plain list dialog: the destructive items come first, then the others, and a tap reports its
// position in that order. The message, cancel text and style are not drawn.
package com.bigkoo.alertview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AlertView {
    public enum Style {
        ActionSheet, Alert
    }

    private final AlertDialog.Builder builder;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, final OnItemClickListener onItemClickListener) {
        List<String> items = new ArrayList<String>();
        if (destructive != null) {
            items.addAll(Arrays.asList(destructive));
        }
        if (others != null) {
            items.addAll(Arrays.asList(others));
        }
        builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(items.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (onItemClickListener != null) {
                            // No tap ever reports -1 here, which the library uses for its cancel
                            // button.
                            onItemClickListener.onItemClick(AlertView.this, which);
                        }
                    }
                });
    }

    public void show() {
        builder.show();
    }
}
