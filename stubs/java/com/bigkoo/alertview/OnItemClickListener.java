// Stand-in for the AlertView library (com.bigkoo:alertview), which no registry here serves.
package com.bigkoo.alertview;

/**
 * Told which item of an AlertView was tapped.
 */
public interface OnItemClickListener {
    void onItemClick(Object o, int position);
}
