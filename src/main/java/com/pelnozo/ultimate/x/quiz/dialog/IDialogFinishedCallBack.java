package com.pelnozo.ultimate.x.quiz.dialog;

/** Told when the user presses a managed dialog's button. */
public interface IDialogFinishedCallBack {

	void dialogFinished(ManagedActivityDialog managedActivityDialog, int buttonId);
}
