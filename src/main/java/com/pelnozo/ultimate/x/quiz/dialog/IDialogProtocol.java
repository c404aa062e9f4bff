package com.pelnozo.ultimate.x.quiz.dialog;

import android.app.Dialog;

/** A dialog that an activity registers: its id, how it is created and prepared. */
public interface IDialogProtocol {

	int getDialogId();

	Dialog create();

	void prepare(Dialog dialog);
}
