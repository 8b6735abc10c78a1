/*
 * Runs the SQL it was built with when a dialog button is clicked, passing the id held by its
 * RemoverListener, then dismisses the stored dialog rather than the clicked one.
 */
package com.eldevan.drandroid;

import android.app.Dialog;
import android.content.DialogInterface;

class ConfirmarRemocao implements DialogInterface.OnClickListener {

    ConfirmarRemocao(RemoverListener removerListener, String sql, Dialog dialog) {
            this.removerListener = removerListener;
            this.sql = sql;
            this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
            remover();
    }

    private void remover() {
            MainActivity.db.executaSQL(sql, removerListener.id);
            dialog.dismiss();
    }
    final RemoverListener removerListener;
    private final String sql;
    private final Dialog dialog;

}
