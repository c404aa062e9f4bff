/*
 * Builds a titled prompt from a layout and keeps the inflated view, so the activity can read its
 * fields after the OK button reports through dialogFinished.
 */
package com.pelnozo.ultimate.x.quiz.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

/** An AlertDialog showing the layout layoutId, with an OK button. Nothing is inflated before create(). */
public class SettingsGenericPromptDialog extends ManagedActivityDialog {

	private final String title;
	private final int layoutId;
	/**
	 * Null until create runs; each create replaces it with a fresh inflation.
	 */
	private View promptView;

	public SettingsGenericPromptDialog(ManagedDialogsActivity activity, int id, String title, int layoutId) {
		super(activity, id);
		this.title = title;
		this.layoutId = layoutId;
	}

	@Override
	public Dialog create() {
		promptView = activity.getLayoutInflater().inflate(layoutId, null);
		return new AlertDialog.Builder(activity).setTitle(title).setView(promptView)
				.setPositiveButton("OK", this).create();
	}

	public View getPromptView() {
		return promptView;
	}
}
