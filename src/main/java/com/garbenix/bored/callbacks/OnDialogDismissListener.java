/*
 * Single callback invoked once a dialog has been dismissed.
 */
package com.garbenix.bored.callbacks;

public interface OnDialogDismissListener{
       void onDismiss();
   }
