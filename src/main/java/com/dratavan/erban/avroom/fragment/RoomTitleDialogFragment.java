/*
 * A full-screen dialog shows a room's title and announcement and lets managers edit the
 * announcement. For managers the OK button works in two stages: the first press makes the text
 * field editable, shows the counter, focuses it and opens the keyboard. The second press sends the
 * current text through RoomSettingModel, using the owner call for the room owner and the admin
 * call for anyone else. Success shows a toast and closes the dialog; failure shows the error
 * message and leaves it open. Users who are not managers see only a close button.
 */
package com.dratavan.erban.avroom.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.luck.picture.lib.utils.ToastUtils;
import com.my.onichat.R;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.solnobex.android.asmr.databinding.FragmentDialogRoomTitleBinding;
import com.dratavan.erban.utils.KeyboardUtils;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.room.model.RoomSettingModel;

import io.reactivex.rxjava3.functions.Consumer;

import com.dratavan.xchat_android_library.utils.SimpleTextWatcher;

public class RoomTitleDialogFragment extends DialogFragment {

    /**
     * Set in onCreateView and cleared in onDestroyView. The update callbacks do not touch it.
     */
    private FragmentDialogRoomTitleBinding binding;

    /**
     * Used only as the second value of the character counter.
     */
    private final int maxLength = 500;

    /**
     * False until the first OK press. Once true it is never reset, so every later press saves.
     */
    private boolean editing;

    /**
     * The Disposable returned by subscribe is not kept, which the lint suppression covers. A reply
     * can therefore arrive after the view is gone.
     */
    @SuppressLint("CheckResult")
    private void onEditOrSave() {
        if (editing) {
            Consumer<RoomInfo> onSuccess = this::onUpdateSuccess;
            Consumer<Throwable> onError = this::onUpdateError;
            // The text is read at the moment of saving. The room owner uses
            // updateRoomAnnouncement, and any other manager uses updateRoomAnnouncementByAdmin.
            if (AvRoomDataManager.get().isRoomOwner()) {
                RoomSettingModel.getInstance()
                        .updateRoomAnnouncement(binding.etDesc.getText().toString())
                        .subscribe(onSuccess, onError);
            } else {
                RoomSettingModel.getInstance()
                        .updateRoomAnnouncementByAdmin(binding.etDesc.getText().toString())
                        .subscribe(onSuccess, onError);
            }
        } else {
            binding.btnOk.setText(R.string.complete);
            binding.tvCount.setVisibility(View.VISIBLE);
            // Makes the field focusable by touch and long-clickable, so the user can type and
            // reach the text menu.
            binding.etDesc.setFocusableInTouchMode(true);
            binding.etDesc.setLongClickable(true);

            binding.etDesc.requestFocus();
            // The cursor is placed at the end of the existing text before the keyboard opens.
            binding.etDesc.setSelection(binding.etDesc.getText().length());
            KeyboardUtils.showSoftInput(getContext(), binding.etDesc);

            editing = true;
        }
    }

    /**
     * A null or empty title is replaced by a default string in onCreateView. Null content becomes
     * "".
     */
    public static DialogFragment newInstance(String title, String content) {
        RoomTitleDialogFragment dialog = new RoomTitleDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("desc", content);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Declared to throw Throwable to match the RxJava Consumer signature used by the method
     * reference.
     */
    private void onUpdateSuccess(RoomInfo roomInfo) throws Throwable {
        // The dialog may be closed before the reply, so the toast uses the application's context.
        ToastUtils.showToast(AppContextHolder.getContext(), AppContextHolder.getContext().getString(R.string.md5_69be671786f62ce872f87de1ab761746));
        dismiss();
    }

    private void onUpdateError(Throwable throwable) throws Throwable {
        throwable.printStackTrace();
        // The message may be null, and it is shown as the toast text as-is.
        ToastUtils.showToast(AppContextHolder.getContext(), throwable.getMessage());
    }

    private void onCancelClick(View v) {
        dismiss();
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    private void onEditClick(View v) {
        onEditOrSave();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Stretches the dialog window to fill the screen and makes the status bar translucent.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the dialog's title area and applies the DialogFragment style.
        setStyle(STYLE_NO_TITLE, R.style.DialogFragment);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentDialogRoomTitleBinding.inflate(inflater);
        Bundle bundle = getArguments();
        // Stays null when there are no arguments, which leads to the default title.
        String title = null;
        String content = "";
        if (bundle != null) {
            title = bundle.getString("title", "");
            content = bundle.getString("desc", "");
        }

        binding.tvTitle.setText(TextUtils.isEmpty(title) ? AppContextHolder.getContext().getString(R.string.md5_61e7a24b51aa7a52543c2fe0d0ef13bb) : title);
        // An empty announcement shows a placeholder as the field's hint, so the placeholder is
        // never part of the text that is saved.
        binding.etDesc.setText(content);
        binding.etDesc.setHint(TextUtils.isEmpty(content) ? AppContextHolder.getContext().getString(R.string.md5_67d7c03768e9ce7433c9524cfccbb8a1) : null);

        // Both close handlers only call dismiss, so it does not matter which of them a button
        // uses.
        binding.tvClose.setOnClickListener(this::onCancelClick);
        binding.btnCancel.setOnClickListener(this::onCloseClick);
        binding.btnOk.setOnClickListener(this::onEditClick);

        // Only managers get the cancel and OK buttons, and with them the edit path; other users
        // can only close the dialog.
        boolean isManager = AvRoomDataManager.get().isManager();
        binding.tvClose.setVisibility(isManager ? View.GONE : View.VISIBLE);
        binding.btnCancel.setVisibility(isManager ? View.VISIBLE : View.GONE);
        binding.btnOk.setVisibility(isManager ? View.VISIBLE : View.GONE);

        // Starts the counter from the loaded text, for example 12 characters gives the values 12
        // and 500.
        binding.tvCount.setText(getString(R.string.progressbar_value, content.length(), maxLength));
        binding.etDesc.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(@NonNull Editable s) {
                // Runs after every edit, so the counter follows typing, pasting and deleting.
                binding.tvCount.setText(getString(R.string.progressbar_value, s.length(), maxLength));
            }
        });

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped after the view is destroyed so the dialog holds no views it no longer shows.
        binding = null;
    }
}
