package com.pelnozo.ultimate.x.quiz.dialog;

import android.app.Dialog;
import android.util.SparseArray;

/** Hands create and prepare on to the dialog registered under the id. */
public class DialogRegistry {

	private final SparseArray<IDialogProtocol> dialogs = new SparseArray<IDialogProtocol>();

	public void registerDialog(IDialogProtocol idp) {
		dialogs.put(idp.getDialogId(), idp);
	}

	public Dialog create(int id) {
		return dialogs.get(id).create();
	}

	public void prepare(Dialog dialog, int id) {
		dialogs.get(id).prepare(dialog);
	}
}
