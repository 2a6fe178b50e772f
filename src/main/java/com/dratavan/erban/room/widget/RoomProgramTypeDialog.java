/*
 * Shows a full-window bottom sheet that lists program types as selectable labels, with a title, a
 * cancel text and a confirm text. A RoomProgramTypeDialogBuilder collects the type list and title
 * into a config, and create hands that config to a new dialog. onCreate then inflates the layout,
 * binds the views and fills them from the config. Tapping a label only records its position;
 * confirm passes that position to the listener and closes the dialog, while cancel just closes it.
 */
package com.dratavan.erban.room.widget;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.donkingliang.labels.LabelsView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.my.onichat.R;
import com.dratavan.xchat_android_core.room.bean.RoomProgramTypeInfo;

import java.util.ArrayList;
import java.util.List;

public class RoomProgramTypeDialog extends BottomSheetDialog {
	@BindView(R.id.labels_view)
	LabelsView labelsView;

	@BindView(R.id.tv_cancel)
	TextView cancel;
	@BindView(R.id.tv_title)
	TextView title;
	@BindView(R.id.tv_sure)
	TextView sure;

	@BindView(R.id.toolbar)
	View toolbar;

	private List<String> labels;
	/**
	 * Position of the chosen label, counted from 0; confirm reports it unchanged.
	 */
	private int selectedIndex;

	private RoomProgramTypeConfig config;
	private Unbinder unbinder;

	private RoomProgramTypeSelectListener listener;

	public RoomProgramTypeDialog(@NonNull Context context) {
		super(context, R.style.Dialog_NoTitle);
	}

	/**
	 * The position is stored whatever the isSelete flag says, so the last label touched wins.
	 */
	private void onLabelSelected(TextView label, Object data, boolean isSelete, int position) {
		selectedIndex = position;
	}

	/**
	 * Keeps the last entry whose isSelected() is true, so flags false, true, true give index 2. If
	 * no entry is flagged, selectedIndex keeps its current value, which is 0 for a new dialog.
	 */
	private void setLabelData(List<RoomProgramTypeInfo> data) {
		labels = new ArrayList<>();
		for (int i = 0; i < data.size(); i++) {
			RoomProgramTypeInfo programTypeInfo = data.get(i);
			labels.add(programTypeInfo.getName());
			if (programTypeInfo.isSelected()) {
				selectedIndex = i;
			}
		}

		labelsView.setLabels((ArrayList<String>) labels);
		labelsView.setSelects(selectedIndex);
	}

	/**
	 * Needs config to be set first, since it reads the title, both button texts and the data from
	 * it.
	 */
	private void init() {
		labelsView.setOnLabelSelectChangeListener((label, data, isSelete, position) -> onLabelSelected(label, data, isSelete, position));
		toolbar.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
		cancel.setTextColor(ContextCompat.getColor(getContext(), R.color.color_999999));
		sure.setTextColor(ContextCompat.getColor(getContext(), R.color.app_color));
		title.setTextColor(ContextCompat.getColor(getContext(), R.color.color_1a1a1a));
		title.setText(getContext().getString(config.getTitleStringId()));
		cancel.setText(getContext().getString(config.getCancelStringId()));
		sure.setText(getContext().getString(config.getSureStringId()));
		setLabelData(config.getData());
	}

	/**
	 * Call this before the dialog is first shown, because onCreate builds its content from this
	 * config.
	 */
	public void setConfig(RoomProgramTypeConfig config) {
		this.config = config;
	}

	public void setListener(RoomProgramTypeSelectListener listener) {
		this.listener = listener;
	}

	@OnClick({R.id.tv_cancel, R.id.tv_sure})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_cancel:
				dismiss();
				break;

			case R.id.tv_sure:
				if (listener != null) {
					// The index is a position in the data list that was given to the builder.
					listener.onSelect(selectedIndex);
				}
				dismiss();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCanceledOnTouchOutside(true);
		setContentView(R.layout.dialog_room_program_type);
		unbinder = ButterKnife.bind(this);
		FrameLayout bottomSheet = findViewById(carbon.R.id.design_bottom_sheet);
		// When the sheet container exists, it is made non-hideable, so dragging down does not hide
		// it.
		if (bottomSheet != null) {
			BottomSheetBehavior.from(bottomSheet).setSkipCollapsed(false);
			BottomSheetBehavior.from(bottomSheet).setHideable(false);
		}
		WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		windowManager.getDefaultDisplay().getRealMetrics(dm);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// -1 is MATCH_PARENT, so the window fills the screen in both directions.
		lp.width = -1;
		lp.height = -1;
		getWindow().setAttributes(lp);
		init();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Clears the bound views and click listeners on stop. The null check prevents a second
		// unbind, which would throw.
		if (unbinder != null) {
			unbinder.unbind();
			unbinder = null;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Views unbound by an earlier stop are bound again when the dialog is shown again.
		if (unbinder == null) {
			unbinder = ButterKnife.bind(this);
		}
	}

	/**
	 * Holds what the dialog shows. The cancel and confirm texts default to the cancel and complete
	 * strings and have no setters.
	 */
	private static class RoomProgramTypeConfig {
		private List<RoomProgramTypeInfo> data;
		private int titleStringId;
		private int cancelStringId = R.string.cancel;
		private int sureStringId = R.string.complete;

		public int getCancelStringId() {
			return cancelStringId;
		}

		public List<RoomProgramTypeInfo> getData() {
			return data;
		}

		public int getSureStringId() {
			return sureStringId;
		}

		public int getTitleStringId() {
			return titleStringId;
		}

		public void setData(List<RoomProgramTypeInfo> data) {
			this.data = data;
		}

		public void setTitleStringId(int titleStringId) {
			this.titleStringId = titleStringId;
		}

		@Override
		public boolean equals(Object o) {
			if (o == this) return true;
			if (!(o instanceof RoomProgramTypeDialog.RoomProgramTypeConfig)) return false;
			final RoomProgramTypeDialog.RoomProgramTypeConfig other = (RoomProgramTypeDialog.RoomProgramTypeConfig) o;
			if (!other.canEqual((java.lang.Object) this)) return false;
			if (this.getTitleStringId() != other.getTitleStringId()) return false;
			if (this.getCancelStringId() != other.getCancelStringId()) return false;
			if (this.getSureStringId() != other.getSureStringId()) return false;
			final java.util.List<RoomProgramTypeInfo> this$data = this.getData();
			final java.util.List<RoomProgramTypeInfo> other$data = other.getData();
			if (this$data == null ? other$data != null : !this$data.equals(other$data)) return false;
			return true;
		}

		/**
		 * Keeps equals symmetric: each side must accept the other's type before any fields are
		 * compared.
		 */
		protected boolean canEqual(final java.lang.Object other) {
			return other instanceof RoomProgramTypeDialog.RoomProgramTypeConfig;
		}

		@Override
		public int hashCode() {
			// Computes result = (((1*59 + title)*59 + cancel)*59 + sure)*59 + dataHash, where a
			// null list counts as 43; int overflow simply wraps.
			final int PRIME = 59;
			int result = 1;
			result = result * PRIME + this.getTitleStringId();
			result = result * PRIME + this.getCancelStringId();
			result = result * PRIME + this.getSureStringId();
			final java.lang.Object $data = this.getData();
			result = result * PRIME + ($data == null ? 43 : $data.hashCode());
			return result;
		}

		@java.lang.Override
		public java.lang.String toString() {
			return "RoomProgramTypeDialog.Config(data=" + this.getData() + ", titleStringId=" + this.getTitleStringId() + ", cancelStringId=" + this.getCancelStringId() + ", sureStringId=" + this.getSureStringId() + ")";
		}
	}

	public static class RoomProgramTypeDialogBuilder {
		/**
		 * Every dialog this builder creates shares this one config object, so later builder calls
		 * change the config those dialogs read.
		 */
		private RoomProgramTypeConfig config = new RoomProgramTypeConfig();

		public RoomProgramTypeDialogBuilder setData(List<RoomProgramTypeInfo> data) {
			config.setData(data);
			return this;
		}

		public RoomProgramTypeDialogBuilder setTitleStringId(int titleStringId) {
			config.setTitleStringId(titleStringId);
			return this;
		}

		public RoomProgramTypeDialog create(Context context) {
			RoomProgramTypeDialog dialog = new RoomProgramTypeDialog(context);
			dialog.setConfig(config);
			return dialog;
		}
	}

	public interface RoomProgramTypeSelectListener {
		void onSelect(int index);
	}
}
