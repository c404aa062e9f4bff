package com.pelnozo.ultimate.x.quiz.dialog;

import android.app.Activity;

/** An activity whose dialogs are registered by id. */
public abstract class ManagedDialogsActivity extends Activity {

	public abstract void registerDialog(IDialogProtocol idp);

	public abstract void registerDialogs();
}
