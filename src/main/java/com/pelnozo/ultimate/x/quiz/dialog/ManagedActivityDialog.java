package com.pelnozo.ultimate.x.quiz.dialog;

import android.app.Dialog;
import android.content.DialogInterface;

/** The base of a managed dialog: a button click is reported to the activity's dialogFinished. */
public abstract class ManagedActivityDialog implements IDialogProtocol, DialogInterface.OnClickListener {

	protected final ManagedDialogsActivity activity;
	private final int id;

	public ManagedActivityDialog(ManagedDialogsActivity activity, int id) {
		this.activity = activity;
		this.id = id;
	}

	@Override
	public int getDialogId() {
		return id;
	}

	@Override
	public void prepare(Dialog dialog) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		((IDialogFinishedCallBack) activity).dialogFinished(this, which);
	}
}
