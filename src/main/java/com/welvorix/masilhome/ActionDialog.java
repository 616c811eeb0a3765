/*
 * Builds a dialog that shows one item's thumbnail, title and a body line above four buttons, then
 * reports which button was pressed. Each constructor fills the same layout for a different kind of
 * item and relabels, hides or disables buttons to suit it. Every button sends its clicks to
 * onClick. onClick writes the clicked view's id into the caller's Message as arg1, sends the
 * message to its target and dismisses the dialog, so the caller learns the choice by comparing
 * arg1 with the button ids.
 */
package com.welvorix.masilhome;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ActionDialog extends TouchHighlightDialog {
    /**
     * Supplied by the caller and sent when a button is clicked; arg1 carries the clicked button's
     * view id.
     */
    private Message resultMessage;
    private Button closeButton;
    private Button openButton;
    private Button openExtraButton;
    private Button deleteButton;

    /**
     * Builds the dialog for a home-screen item. An action of 0 selects friend mode, with open or
     * call plus message buttons; any other value selects application mode, with a single open
     * button.
     */
    public ActionDialog(Context context, Message message, int action, String pkgName, HomeItem targetItem, AppPrefs prefs) {
        super(context);
        setContentView(R.layout.global_action_dialog);
        // Folders get a circular folder background behind the thumbnail. An empty title is
        // replaced by the platform's untitled string, so the title line does not show an empty
        // title.
        if(targetItem.isFolder) {	//Set Folder 
            ((ImageView) findViewById(R.id.thumnail)).setBackgroundResource(R.drawable.ic_home_circle_folder);
            ((ImageView) findViewById(R.id.thumnail)).setImageBitmap(targetItem.thumbnail);
            ((TextView) findViewById(R.id.title)).setText(targetItem.title.length() == 0 ? context.getResources().getString(android.R.string.untitled) : targetItem.title);
            ((TextView) findViewById(R.id.body)).setText(context.getResources().getString(R.string.folder));
        }
        else {	//Set Application 
            ((ImageView) findViewById(R.id.thumnail)).setImageBitmap(targetItem.thumbnail);
            ((TextView) findViewById(R.id.title)).setText(targetItem.title);
            // In friend mode the body line shows the text that HomeFriends.decodeBase64 derives from
            // the item's uri, not a version.
            if(action == 0) {
                String email = HomeFriends.decodeBase64(targetItem.uri);
                ((TextView) findViewById(R.id.body)).setText(email);
            }
            else
                ((TextView) findViewById(R.id.body)).setText(context.getResources().getString(R.string.preference_version) + ": "+ targetItem.versionName);
        }
        // The dialog is registered as both the touch and the click listener of each button; a
        // click ends in onClick with that button's id.
        closeButton = (Button)findViewById(R.id.close);
        closeButton.setOnTouchListener(this);
        closeButton.setOnClickListener(this);

        openButton = (Button)findViewById(R.id.open);
        openButton.setOnTouchListener(this);
        openButton.setOnClickListener(this);

        openExtraButton = (Button)findViewById(R.id.open_extra);
        openExtraButton.setOnTouchListener(this);
        openExtraButton.setOnClickListener(this);

        deleteButton = (Button)findViewById(R.id.delete);
        deleteButton.setOnTouchListener(this);
        deleteButton.setOnClickListener(this);

        // In friend mode a folder's open button reads open and a single entry's reads call; the
        // extra button stays visible with the message label.
        if(action == 0) {	//Friend
            if(targetItem.isFolder) openButton.setText(context.getResources().getString(R.string.dialog_open));
            else                    openButton.setText(context.getResources().getString(R.string.dialog_call));
            openExtraButton.setText(context.getResources().getString(R.string.dialog_message));
        }
        else {	//Application
            // Once the extra button is gone, a weight of 1 and a zero right margin let the open
            // button stretch over the space freed in its LinearLayout row.
            openButton.setText(context.getResources().getString(R.string.dialog_open));
            openExtraButton.setVisibility(View.GONE);
            ((LinearLayout.LayoutParams) openButton.getLayoutParams()).weight = 1;
            ((LinearLayout.LayoutParams) openButton.getLayoutParams()).rightMargin = 0;
        }

        // In both modes the delete button is relabelled with the clear string.
        deleteButton.setText(context.getResources().getString(R.string.dialog_clear));
        // Stored last; it is read only when a button is clicked.
        resultMessage = message;
    }

    /**
     * Builds the dialog for an installed app: the body shows the version, the open button is
     * shown, the extra button is hidden and the delete button keeps its label from the layout.
     */
    public ActionDialog(Context context, Message message, AppItem targetItem) {
        super(context);
        setContentView(R.layout.global_action_dialog);

        ((ImageView)findViewById(R.id.thumnail)).setImageBitmap(targetItem.thumbnail);
        ((TextView)findViewById(R.id.title)).setText(targetItem.title);
        ((TextView) findViewById(R.id.body)).setText(context.getResources().getString(R.string.preference_version) + ": " + targetItem.versionName);

        closeButton = (Button)findViewById(R.id.close);
        closeButton.setOnTouchListener(this);
        closeButton.setOnClickListener(this);

        openButton = (Button)findViewById(R.id.open);
        openButton.setOnTouchListener(this);
        openButton.setOnClickListener(this);

        openExtraButton = (Button)findViewById(R.id.open_extra);
        openExtraButton.setOnTouchListener(this);
        openExtraButton.setOnClickListener(this);

        deleteButton = (Button)findViewById(R.id.delete);
        deleteButton.setOnTouchListener(this);
        deleteButton.setOnClickListener(this);

        openButton.setText(context.getResources().getString(R.string.dialog_open));
        // The detail label is set, but the next line hides the button, so only open and delete
        // remain beside close.
        openExtraButton.setText(context.getResources().getString(R.string.dialog_detail));
        openExtraButton.setVisibility(View.GONE);
        ((LinearLayout.LayoutParams) openButton.getLayoutParams()).weight = 1;
        ((LinearLayout.LayoutParams) openButton.getLayoutParams()).rightMargin = 0;

        // Only COMPONENT_ENABLED_STATE_ENABLED counts as enabled. For example,
        // COMPONENT_ENABLED_STATE_DEFAULT (0) is not equal to ENABLED (1), so an app in its
        // default state also gets the greyed, disabled delete button.
        boolean enabled = targetItem.state == PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
        if(!enabled) {
            // A disabled button delivers no clicks, so in that case this dialog can only report
            // close or open.
            deleteButton.setEnabled(false);
            deleteButton.setTextColor(0xFF777777);
            deleteButton.setBackgroundResource(R.drawable.btn_disabled);
        }

        resultMessage = message;
    }

    /**
     * Builds the dialog for a contact: the name is the title, the body is empty, and all four
     * buttons are shown, with call on the open button and message on the extra button.
     */
    public ActionDialog(Context context, Message message, ContactItem targetItem) {
        super(context);
        setContentView(R.layout.global_action_dialog);

        ((ImageView)findViewById(R.id.thumnail)).setImageBitmap(targetItem.thumbnail);
        ((TextView)findViewById(R.id.title)).setText(targetItem.name);
        ((TextView) findViewById(R.id.body)).setText("");

        closeButton = (Button)findViewById(R.id.close);
        closeButton.setOnTouchListener(this);
        closeButton.setOnClickListener(this);

        openButton = (Button)findViewById(R.id.open);
        openButton.setOnTouchListener(this);
        openButton.setOnClickListener(this);

        openExtraButton = (Button)findViewById(R.id.open_extra);
        openExtraButton.setOnTouchListener(this);
        openExtraButton.setOnClickListener(this);

        deleteButton = (Button)findViewById(R.id.delete);
        deleteButton.setOnTouchListener(this);
        deleteButton.setOnClickListener(this);

        openButton.setText(context.getResources().getString(R.string.dialog_call));
        openExtraButton.setText(context.getResources().getString(R.string.dialog_message));

        resultMessage = message;
    }

    /**
     * Builds the dialog for a home item with open and change buttons beside close. The title and
     * version shown come from the item.
     */
    public ActionDialog(Context context, Message message, String title, HomeItem targetItem) {
        super(context);
        setContentView(R.layout.global_action_dialog);

        ((ImageView)findViewById(R.id.thumnail)).setImageBitmap(targetItem.thumbnail);
        ((TextView)findViewById(R.id.title)).setText(targetItem.title);
        ((TextView) findViewById(R.id.body)).setText(context.getResources().getString(R.string.preference_version) + ": " + targetItem.versionName);

        closeButton = (Button)findViewById(R.id.close);
        closeButton.setOnTouchListener(this);
        closeButton.setOnClickListener(this);

        openButton = (Button)findViewById(R.id.open);
        openButton.setOnTouchListener(this);
        openButton.setOnClickListener(this);

        openExtraButton = (Button)findViewById(R.id.open_extra);
        openExtraButton.setOnTouchListener(this);
        openExtraButton.setOnClickListener(this);

        deleteButton = (Button)findViewById(R.id.delete);
        deleteButton.setOnTouchListener(this);
        deleteButton.setOnClickListener(this);

        openButton.setText(context.getResources().getString(R.string.dialog_open));
        openExtraButton.setVisibility(View.GONE);
        // The delete button is restyled as change but keeps its id, so a change press arrives as
        // R.id.delete in arg1.
        deleteButton.setText(context.getResources().getString(R.string.dialog_change));
        deleteButton.setBackgroundResource(R.drawable.btn_change);
        deleteButton.setTextColor(context.getResources().getColor(R.color.text_black));
        ((LinearLayout.LayoutParams) openButton.getLayoutParams()).weight = 1;
        ((LinearLayout.LayoutParams) openButton.getLayoutParams()).rightMargin = 0;

        resultMessage = message;
    }

    /**
     * arg1 is set before sending so the target's handler receives the result. Dismissing
     * afterwards closes the dialog once the result is queued.
     */
    private void sendResultAndDismiss(int result) {
        resultMessage.arg1 = result;
        resultMessage.sendToTarget();
        dismiss();
    }

    @Override
    public void onClick(View view) {
        // Every registered button ends up here, so arg1 is one of R.id.close, R.id.open,
        // R.id.open_extra or R.id.delete.
        sendResultAndDismiss(view.getId());
    }
}
