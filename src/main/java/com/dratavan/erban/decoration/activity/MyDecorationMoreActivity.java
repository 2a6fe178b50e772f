/*
 * Shows one kind of the user's decorations, chosen by the int "type" extra and optionally for
 * another uid, in a grid or list, with a bottom bar for the selected item's price, days and buy or
 * renew action. onCreate reads the type and uid, gives the uid to the presenter and asks it to
 * load. The presenter answers through one of the set...List callbacks, which creates the single
 * adapter on first use, carries the selection over and swaps in the data. Item taps select a row
 * and fill the bar through bindSelected. Child taps ask the presenter to toggle use, and the
 * on...Success callbacks keep at most one item in use and post an EventBus event. The adapter,
 * selectedPosition and selectedDecoration are shared by all these paths.
 */
package com.dratavan.erban.decoration.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.my.onichat.R;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.dratavan.erban.MainActivity;
import com.dratavan.erban.base.BaseMvpActivity;
import com.dratavan.erban.base.TitleBar;
import com.dratavan.erban.base.factory.CreatePresenter;
import com.dratavan.erban.decoration.adapter.mine.MyCarAdapter;
import com.dratavan.erban.decoration.adapter.mine.MyChatBackgroundAdapter;
import com.dratavan.erban.decoration.adapter.mine.MyChatBubbleAdapter;
import com.dratavan.erban.decoration.adapter.mine.MyEnterEffectAdapter;
import com.dratavan.erban.decoration.adapter.mine.MyHeadWearAdapter;
import com.dratavan.erban.decoration.adapter.mine.MyMicHaloAdapter;
import com.dratavan.erban.decoration.adapter.mine.MyPrettyNoAdapter;
import com.dratavan.erban.decoration.adapter.mine.MyUserCenterFallingAdapter;
import com.dratavan.erban.decoration.dialog.PrettyNoExplainDialog;
import com.dratavan.erban.decoration.dialog.UserCenterFallingPreviewDialog;
import com.dratavan.erban.decoration.presenter.MyDecorationMorePresenter;
import com.dratavan.erban.ui.widget.recyclerview.decoration.SpacingDecoration;
import com.dratavan.erban.utils.SvgaPlayHelper;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.decoration.IStoreItemType;
import com.dratavan.xchat_android_core.decoration.bean.BaseDecoration;
import com.dratavan.xchat_android_core.decoration.bean.BaseDress;
import com.dratavan.xchat_android_core.decoration.bean.ISelectedState;
import com.dratavan.xchat_android_core.decoration.bean.IStoreItem;
import com.dratavan.xchat_android_core.decoration.bean.PrettyNo;
import com.dratavan.xchat_android_core.decoration.bean.UserDress;
import com.dratavan.xchat_android_core.decoration.car.bean.CarInfo;
import com.dratavan.xchat_android_core.decoration.headwear.bean.HeadWearInfo;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_library.utils.ToastUtils2;

import java.net.URL;
import java.util.List;

import app.decoration.DecorationConfirmListener;

import decoration.purchase.DecorationDialogHelper;

import org.greenrobot.eventbus.EventBus;

import media.svga.SvgaLoader;

import event.CarUseEvent;

import event.DressUseEvent;

import event.HeadWearUseEvent;

import view.DecorationMoreView;

/**
 * 查看使用更多 历史中的具体某个装扮
 */
@CreatePresenter(MyDecorationMorePresenter.class)
public class MyDecorationMoreActivity extends BaseMvpActivity<DecorationMoreView, MyDecorationMorePresenter> implements DecorationMoreView {

    @BindView(R.id.recycler_my_dress)
    RecyclerView mRecyclerMyDress;
    @BindView(R.id.tv_dress_bar_operator)
    TextView mTvDressBarOperator;
    @BindView(R.id.tv_dress_bar_name)
    TextView mTvDressBarName;
    @BindView(R.id.fl_dress_bar)
    FrameLayout mFlDressBar;
    @BindView(R.id.rl_car_preview)
    RelativeLayout mRlCarPreview;
    @BindView(R.id.svga_car_play)
    SVGAImageView mSvgaCarPlay;
    @BindView(R.id.tv_dress_bar_days)
    TextView mTvDressBarDays;
    @BindView(R.id.tv_dress_bar_price)
    TextView mTvDressBarPrice;
    /**
     * Adapter index of the highlighted row, or -1 when nothing is selected; the item click
     * listener, selectItem, deselectItem and restoreSelection write it.
     */
    private int selectedPosition = -1;

    /**
     * Screen kind read from the intent; it decides the title, the layout manager and how
     * bindSelected casts the selected item.
     */
    private int decorationType;
    /**
     * Uid of the user being shown; it is 0 when the screen was opened through start() rather than
     * startWithUid().
     */
    private long userId;
    /**
     * Holds only one list kind per screen instance; it is created lazily by whichever set...List
     * callback arrives first and reused on every reload.
     */
    private BaseQuickAdapter adapter;
    /**
     * What the bar's buy or renew button sells; it is set by bindDecorationBar, or built by
     * bindDressInfoBar for chat backgrounds and homepage floating items, and otherwise keeps its
     * last value.
     */
    private BaseDecoration selectedDecoration;


    /**
     * Only tv_use and iv_play are registered as child views for cars, so any click that is not
     * tv_use is the play button.
     */
    private void handleCarChildClick(BaseQuickAdapter adapter, View view, int position) {
        CarInfo carInfo = (CarInfo) adapter.getItem(position);
        if (view.getId() == R.id.tv_use) {
            // Sends the opposite of the current state: a car in use is stopped and any other car
            // is driven. onDriveCarSuccess updates the rows when the presenter succeeds.
            getMvpPresenter().driveCar(carInfo.getCarId(), !carInfo.isUsing());
        } else {
            String effect = carInfo.getEffect();
            playCarPreview(effect);
        }
    }

    /**
     * tv_use is the only child id registered for chat backgrounds, so every child click toggles
     * use for the shown user.
     */
    private void handleChatBackgroundChildClick(BaseQuickAdapter adapter, View view, int position) {
        BaseDress dress = (BaseDress) adapter.getItem(position);
        getMvpPresenter().useChatBackground(dress.getId(), userId, !dress.isUsed());
    }

    /**
     * Shared by every list built in setUserDressList; type is the list type captured when the
     * adapter was created and is passed through to the presenter.
     */
    private void handleFallingChildClick(int type, BaseQuickAdapter adapter, View view, int position) {
        BaseDress baseDress = (BaseDress) adapter.getItem(position);
        if (view.getId() == R.id.tv_use) {
            getMvpPresenter().useDress(baseDress.getId(), type, !baseDress.isUsed());

        }
        // iv_preview is registered only for type 7, so this branch can fire only on that list.
        if (view.getId() == R.id.iv_preview) {
            UserCenterFallingPreviewDialog dialog = new UserCenterFallingPreviewDialog(MyDecorationMoreActivity.this, baseDress.getPicAndroid());
            dialog.show();
        }
    }

    /**
     * Toggles the headwear: a worn item is taken off and any other is put on. onUseHeadWearSuccess
     * then clears the previous one.
     */
    private void handleHeadWearChildClick(BaseQuickAdapter adapter, View view, int position) {
        HeadWearInfo headWearInfo = (HeadWearInfo) adapter.getItem(position);
        getMvpPresenter().useHeadWear(headWearInfo.getHeadwearId(), !headWearInfo.isUsed());

    }

    /**
     * Sends the pretty number's userPrettyId to the presenter; it runs only after the user
     * confirms the dialog built in confirmSwitchPrettyNo.
     */
    private void switchPrettyNo(PrettyNo item) {
        getMvpPresenter().usePrettyNo(item.getUserPrettyId());
    }

    /**
     * Runs from the pretty number item click before the row is marked selected; position indexes
     * the adapter's current data.
     */
    private void confirmSwitchPrettyNo(List list, int position) {
        PrettyNo item = (PrettyNo) list.get(position);
        // A number already in use needs no switch, so no dialog is shown for it.
        if (item.isUsed()) return;
        getDialogManager().showOkCancelDialog(context.getString(R.string.confirm_for_switch_pretty_no, item.getPrettyNo()),
                context.getString(R.string.need_relogin__after_switch_pretty_no),
                context.getString(R.string.confirm),
                context.getString(R.string.cancel),
                new DecorationConfirmListener(MyDecorationMoreActivity.this, item));
    }

    /**
     * Reloads only the current type; the presenter's answer comes back through the matching
     * set...List callback, which keeps the selection.
     */
    private void reloadDecorations() {
        getMvpPresenter().loadByType(decorationType);
    }

    private void reloadAfterPurchase() {
        getMvpPresenter().loadByType(decorationType);
    }

    /**
     * Expects a non-empty pretty number list, because get(0) is the fallback when no row is
     * flagged selected.
     */
    private void showPrettyNoPurchase() {
        List list = adapter.getData();
        PrettyNo defaultPrettyNo = (PrettyNo) list.get(0);

        // Uses the first selected number, so tapping row 3 and then renewing charges for row 3 and
        // not for row 0.
        for (PrettyNo prettyNo : (List<PrettyNo>) list) {
            if (prettyNo.isSelected()) {
                defaultPrettyNo = prettyNo;
                break;
            }
        }

        // Builds a temporary decoration from the number's noble price and days so the shared
        // purchase dialog can show it as a renewable gold sale.
        BaseDecoration baseDecoration = new BaseDecoration();
        baseDecoration.setPrice(defaultPrettyNo.getPriceForNoble());
        baseDecoration.setName(AppContextHolder.get().getString(R.string.md5_f3219cf02a71a58e2dda00afde52e9e0) + defaultPrettyNo.getPrettyNo());
        baseDecoration.setDecorationId(defaultPrettyNo.getUserPrettyId());
        baseDecoration.setRenew(true);
        baseDecoration.setGoldSale(true);
        baseDecoration.setDays(defaultPrettyNo.getDaysForNoble());

        // Type 7 is passed to the purchase dialog for pretty numbers, while showPurchaseDialog
        // picks 1, 2 or 5 for other items.
        DecorationDialogHelper.Options options = new DecorationDialogHelper.OptionsBuilder()
                .setTargetUid(AuthModel.get().getCurrentUid()).setNick(UserModel.get().getNick())
                .setType(7)
                .setDecoration(baseDecoration)
                .build();

        DecorationDialogHelper decorationDialogHelper = new DecorationDialogHelper(context, getDialogManager(), options);
        decorationDialogHelper.show();
        // After a purchase succeeds, the list is reloaded so the new days or price appear.
        decorationDialogHelper.setSuccessCallback(() -> reloadDecorations());
    }

    /**
     * Must run before adapter.setList, because it reads the old row at selectedPosition to find
     * the same item again in the new list.
     */
    private void restoreSelection(List<? extends IStoreItem> list) {
        if (selectedPosition != -1) {
            // The old row is matched by getCompatId. If it is not found in the new list,
            // selectedPosition stays -1 and the bar keeps its previous contents.
            IStoreItem using = (IStoreItem) adapter.getData().get(selectedPosition);
            selectedPosition = -1;
            for (int i = 0; i < list.size(); i++) {
                IStoreItem newItem = list.get(i);
                if (newItem.getCompatId() == using.getCompatId()) {
                    selectItem(list, i);
                    break;
                }
            }

        } else {
            // With no prior selection, the first item in use fills the bar but is left unselected,
            // and deselectItem still records its index in selectedPosition.
            for (int i = 0; i < list.size(); i++) {
                IStoreItem newItem = list.get(i);
                if (newItem.isUsingCompat()) {
                    deselectItem(list, i);
                    break;
                }
            }
        }
    }

    /**
     * Shows all three bar fields again, because the limit branches of the other binders hide them.
     */
    private void bindDressBar(String name, int coinType, int price, int days, boolean isRenew) {
        mTvDressBarPrice.setVisibility(View.VISIBLE);
        mTvDressBarDays.setVisibility(View.VISIBLE);
        mTvDressBarOperator.setVisibility(View.VISIBLE);
        // The " /" suffix separates the name from the price shown after it in the bar.
        mTvDressBarName.setText(name + " /");

        // Only the radish coin type gets the radish price string; every other coin type is shown
        // as gold.
        if (coinType == BaseDecoration.COIN_TYPE_RADISH) {
            mTvDressBarPrice.setText(getString(R.string.how_much_radish, price));
        } else {
            mTvDressBarPrice.setText(getString(R.string.how_much_gold, price));
        }

        // The days text is the number placed between two string resources.
        mTvDressBarDays.setText(AppContextHolder.get().getString(R.string.md5_84c40473414caf2ed4a7b1283e48bbf4) + days + AppContextHolder.get().getString(R.string.md5_bc0f36539a38c7038d6a85ab0f4fb3ff));
        mTvDressBarOperator.setText(getString(isRenew ? R.string.text_renewals : R.string.text_buy));
    }

    /**
     * Used for types 1 and 2, where the selected row is itself a BaseDecoration that the purchase
     * dialog can use directly.
     */
    private void bindDecorationBar(BaseDecoration baseDecoration) {
        mFlDressBar.setVisibility(View.VISIBLE);

        selectedDecoration = baseDecoration;

        // Limited items show only their limit description and offer no price or purchase.
        if (selectedDecoration.isLimit()) {
            mTvDressBarName.setText(selectedDecoration.getLimitDesc());
            mTvDressBarPrice.setVisibility(View.GONE);
            mTvDressBarDays.setVisibility(View.GONE);
            mTvDressBarOperator.setVisibility(View.GONE);
            return;
        }

        // The price passed matches the coin type: for example, a radish item gives
        // getRealRadishPrice() and any other gives getRealPrice().
        bindDressBar(
                selectedDecoration.getName(),
                selectedDecoration.getCoinType(),
                selectedDecoration.getCoinType() == BaseDecoration.COIN_TYPE_RADISH ? selectedDecoration.getRealRadishPrice() : selectedDecoration.getRealPrice(),
                selectedDecoration.getDays(),
                selectedDecoration.isRenew()
        );
    }

    /**
     * Used for types 3 to 7. Only chat backgrounds and homepage floating items get a price bar;
     * every other dress shows just its name.
     */
    private void bindDressInfoBar(BaseDress baseDress) {
        mTvDressBarName.setText(baseDress.getProdName());
        mFlDressBar.setVisibility(View.VISIBLE);

        // Activity-limited dresses show only their name.
        if (baseDress.isActivityLimit()) {
            mTvDressBarPrice.setVisibility(View.GONE);
            mTvDressBarDays.setVisibility(View.GONE);
            mTvDressBarOperator.setVisibility(View.GONE);
            return;
        }

        // The chat background with id 10000 is shown by name only, with no price or action.
        if (baseDress.getItemType() == IStoreItemType.TYPE_CHAT_BACKGROUND && baseDress.getId() == 10000) {
            mTvDressBarPrice.setVisibility(View.GONE);
            mTvDressBarDays.setVisibility(View.GONE);
            mTvDressBarOperator.setVisibility(View.GONE);
            return;
        }

        // These two kinds are always priced in gold here, whatever the dress itself holds.
        if (baseDress.getItemType() == IStoreItemType.TYPE_CHAT_BACKGROUND || baseDress.getItemType() == IStoreItemType.TYPE_HOMEPAGE_FLOATING) {
            bindDressBar(baseDress.getProdName(), BaseDecoration.COIN_TYPE_GOLD, baseDress.getPrice(), baseDress.getValidDays(), baseDress.isRenew());

            // Builds a purchasable decoration from the dress, so showPurchaseDialog has something
            // to sell; since it is a plain BaseDecoration, it is sent with dialog type 5.
            selectedDecoration = new BaseDecoration();
            selectedDecoration.setPrice(baseDress.getPrice());
            selectedDecoration.setName(baseDress.getProdName());
            selectedDecoration.setDecorationId(baseDress.getId());
            selectedDecoration.setRenew(baseDress.isRenew());
            selectedDecoration.setGoldSale(true);
            selectedDecoration.setDays(baseDress.getValidDays());
            return;
        }
        // Other dress kinds, such as enter effects, mic halos and chat bubbles, hide the purchase
        // fields, and selectedDecoration keeps its earlier value.
        mTvDressBarPrice.setVisibility(View.GONE);
        mTvDressBarDays.setVisibility(View.GONE);
        mTvDressBarOperator.setVisibility(View.GONE);
    }

    /**
     * A renewable pretty number shows its noble price and days. Any other shows its description
     * with no purchase fields.
     */
    private void bindPrettyNoBar(PrettyNo prettyNo) {
        mFlDressBar.setVisibility(View.VISIBLE);

        if (prettyNo.isRenew()) {
            mTvDressBarName.setText(AppContextHolder.get().getString(R.string.md5_f3219cf02a71a58e2dda00afde52e9e0) + prettyNo.getPrettyNo() + AppContextHolder.get().getString(R.string.md5_cce9940712af9392818df7ae2ec368a8));
            mTvDressBarPrice.setText(getString(R.string.how_much_gold, prettyNo.getPriceForNoble()));
            mTvDressBarDays.setText(AppContextHolder.get().getString(R.string.md5_84c40473414caf2ed4a7b1283e48bbf4) + prettyNo.getDaysForNoble() + AppContextHolder.get().getString(R.string.md5_080cf937bcabd22a2165d26680f18ba0));
            // Inside the renew branch this always chooses the renewals label.
            mTvDressBarOperator.setText(getString(prettyNo.isRenew() ? R.string.text_renewals : R.string.text_buy));
            mTvDressBarPrice.setVisibility(View.VISIBLE);
            mTvDressBarDays.setVisibility(View.VISIBLE);
            mTvDressBarOperator.setVisibility(View.VISIBLE);
        } else {
            mTvDressBarName.setText(prettyNo.getPrettyDesc());
            mTvDressBarPrice.setVisibility(View.GONE);
            mTvDressBarDays.setVisibility(View.GONE);
            mTvDressBarOperator.setVisibility(View.GONE);
        }
    }

    /**
     * The cast must match decorationType: 1 and 2 expect BaseDecoration, 3 to 7 expect BaseDress
     * and 8 expects PrettyNo. Any other type leaves the bar untouched.
     */
    private void bindSelected(Object object) {
        switch (decorationType) {
            case 1:
            case 2:
                bindDecorationBar((BaseDecoration) object);
                break;
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                bindDressInfoBar((BaseDress) object);
                break;
            case 8:
                bindPrettyNoBar((PrettyNo) object);
                break;
                
            default:
                break;
        }
    }

    /**
     * Marks the item selected, records its index and fills the bar. The caller is responsible for
     * refreshing the row.
     */
    private void selectItem(List<? extends ISelectedState> list, int position) {
        selectedPosition = position;
        list.get(position).setSelected(true);
        bindSelected(list.get(position));
    }

    /**
     * Like selectItem, but clears the flag while still recording the index and filling the bar for
     * that item.
     */
    private void deselectItem(List<? extends ISelectedState> list, int position) {
        this.selectedPosition = position;
        list.get(position).setSelected(false);
        bindSelected(list.get(position));
    }

    private void showPurchaseDialog() {
        // The dialog type is taken from the runtime class: headwear gives 1, car gives 2, and
        // anything else, including decorations built from dresses, gives 5.
        int type = selectedDecoration instanceof HeadWearInfo ? 1 : selectedDecoration instanceof CarInfo ? 2 : 5;
        DecorationDialogHelper.Options options = new DecorationDialogHelper.OptionsBuilder()
                .setTargetUid(AuthModel.get().getCurrentUid()).setNick(UserModel.get().getNick())
                .setType(type)
                .setDecoration(selectedDecoration)
                .build();
        DecorationDialogHelper decorationDialogHelper = new DecorationDialogHelper(context, getDialogManager(), options);
        decorationDialogHelper.show();
        // A successful purchase reloads the same type, like reloadDecorations.
        decorationDialogHelper.setSuccessCallback(() -> reloadAfterPurchase());
    }

    /**
     * The preview container is shown before the asynchronous decode, so a tap on it can close it
     * while loading.
     */
    private void playCarPreview(String effect) {
        mRlCarPreview.setVisibility(View.VISIBLE);
        try {
            URL url = new URL(effect);
            SvgaLoader.getInstance().getParser().decodeFromURL(url, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                    // The decode finishes later, so the callback stops if the views are gone or
                    // the preview was closed through clearCarPreview in the meantime.
                    if (mSvgaCarPlay == null || mRlCarPreview.getVisibility() == View.GONE || mSvgaCarPlay.getVisibility() == View.GONE) {
                        return;
                    }
                    SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                    SvgaPlayHelper.fitViewSize(svgaVideoEntity, mSvgaCarPlay);
                    mSvgaCarPlay.setImageDrawable(drawable);
                    mSvgaCarPlay.startAnimation();
                    // The frame is cleared once the animation stops instead of freezing on the
                    // last frame.
                    mSvgaCarPlay.setClearsAfterStop(true);
                }

                @Override
                public void onError() {
                    ToastUtils2.show(AppContextHolder.get().getString(R.string.md5_44ed625b1914f08d820407a2b413dba6));
                }
            }, null);
        } catch (Exception e) {
            // A malformed effect URL, or any other failure while starting the decode, hides the
            // preview again.
            e.printStackTrace();
            clearCarPreview();
        }
    }

    /**
     * Opens the screen with no uid, so onCreate reads userId as 0.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, MyDecorationMoreActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * The uid is passed to the presenter as its target and also decides the argument of the chat
     * background adapter.
     */
    public static void startWithUid(Context context, int type, long uid) {
        Intent intent = new Intent(context, MyDecorationMoreActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("uid", uid);
        context.startActivity(intent);
    }

    /**
     * Sets the title for types 1 to 8. Any other type, including the -2 default for a missing
     * extra, leaves the title unset.
     */
    private void initTitle() {
        switch (decorationType) {
            case 1:
                initTitleBar(AppContextHolder.get().getString(R.string.md5_3c0666782cc47476dfe529df258322ce));
                break;
            case 2:
                initTitleBar(AppContextHolder.get().getString(R.string.md5_fbbb6ec8273f32ef6ddf655950329029));
                break;
            case 3:
                initTitleBar(AppContextHolder.get().getString(R.string.md5_bbc3f04e74ffae293b6085709403e804));
                break;
            case 4:
                initTitleBar(AppContextHolder.get().getString(R.string.md5_7f6c4638f3625253633a79c276648cce));
                break;
            case 5:
                initTitleBar(AppContextHolder.get().getString(R.string.md5_c259c163a54dd996d57b23c187a6bc5c));
                break;
            case 6:
                initTitleBar(AppContextHolder.get().getString(R.string.md5_4e8c75e6d0d0beef3994c687f308d3a6));
                break;
            case 7:
                initTitleBar(AppContextHolder.get().getString(R.string.md5_aabaef060da55a6705ce0ccf16f9b27d));
                break;
            case 8:
                initTitleBar(AppContextHolder.get().getString(R.string.md5_df7739fb87a30d78def1ccd9cf627ca9));
                // Only the pretty number screen gets an extra title bar action, which opens the
                // explanation dialog.
                mTitleBar.addAction(new TitleBar.ImageAction(R.drawable.ic_my_pretty_no_explain) {
                    @Override
                    public void performAction(View view) {
                        new PrettyNoExplainDialog(MyDecorationMoreActivity.this).show();
                    }
                });
                break;

            default:
                break;
        }
    }

    /**
     * Called once the user has confirmed switching to the given pretty number.
     */
    public static void onSwitchPrettyNoConfirmed(MyDecorationMoreActivity activity, PrettyNo item) {
        // Delegates to the private switchPrettyNo. The result of the switch comes back through
        // onUsePrettyNoSuccess.
        activity.switchPrettyNo(item);
    }

    private void clearCarPreview() {
        // Returns early when the preview views are not bound, so the calls below cannot
        // dereference them.
        if (mRlCarPreview == null) {
            return;
        }
        mSvgaCarPlay.stopAnimation(true);
        mSvgaCarPlay.setImageDrawable(null);
        mRlCarPreview.setVisibility(View.GONE);
    }

    /**
     * 点击事件
     */
    @OnClick({
            R.id.tv_dress_bar_operator,
            R.id.rl_car_preview
    })
    public void onClick(View v) {
        // The operator text buys or renews. Pretty numbers build their own decoration, while every
        // other type sells selectedDecoration.
        if (v.getId() == R.id.tv_dress_bar_operator) {
            if (decorationType == IStoreItemType.TYPE_PRETTY_NO) {
                showPrettyNoPurchase();
            } else {
                showPurchaseDialog();
            }
            return;
        }
        // The only other bound id is the car preview container, so tapping it closes the preview.
        clearCarPreview();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_decoration_more);

        if (needAddMask()) addNightModeMask();

        // The type must be read before initTitle, loadByType and setupRecyclerLayout, because all
        // three switch on it. A missing extra gives -2, which none of the cases match.
        decorationType = getIntent().getIntExtra("type", -2);
        userId = getIntent().getLongExtra("uid", 0);

        initTitle();

        // The target uid is set before loadByType so the first request already uses it.
        getMvpPresenter().setTargetUid(userId);
        getMvpPresenter().loadByType(decorationType);

        // The layout manager is set after the load request, so a list that arrives later still
        // finds it in place.
        setupRecyclerLayout();
    }

    /**
     * Types 2 and 8 use two columns, type 3 uses a vertical list, and every other type uses three
     * columns.
     */
    private void setupRecyclerLayout() {
        switch (decorationType) {
            case 2:
            case 8: {
                GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
                mRecyclerMyDress.setLayoutManager(layoutManager);
            }
            break;
            case 3: {
                LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
                mRecyclerMyDress.setLayoutManager(layoutManager);
            }
            break;
            default: {
                GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
                mRecyclerMyDress.setLayoutManager(layoutManager);
            }
        }

        // Adds 10dp spacing in both directions; the third argument is passed as true.
        mRecyclerMyDress.addItemDecoration(new SpacingDecoration(ScreenUtil.dip2px(10), ScreenUtil.dip2px(10), true));
    }

    @Override
    public void showUserDresses(List<UserDress> dressInfos) {

    }

    @Override
    public void setHeadWearList(List<HeadWearInfo> userDressInfos) {
        // The adapter and its listeners are created only once, and later reloads reuse them.
        if (adapter == null) {
            adapter = new MyHeadWearAdapter();
            adapter.addChildClickViewIds(R.id.tv_use);
            adapter.setOnItemChildClickListener((adapter, view, position) -> handleHeadWearChildClick(adapter, view, position));
            View headerView = new View(this);
            headerView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(50)));
            // A blank 50dp view is added as a footer, giving the last row room at the end of the
            // list.
            adapter.setFooterView(headerView);
            adapter.setOnItemClickListener(new DressItemClickListener());
            mRecyclerMyDress.setAdapter(adapter);
        }
        // restoreSelection runs before setList because it needs the old data at selectedPosition.
        restoreSelection(userDressInfos);
        adapter.setList(userDressInfos);
    }

    /**
     * type picks the adapter class on first creation. Later calls reuse that adapter whatever type
     * they pass.
     */
    @Override
    public void setUserDressList(List<BaseDress> baseDresses, int type) {
        if (adapter == null) {
            switch (type) {
                case 3:
                    adapter = new MyEnterEffectAdapter(1);
                    break;
                case 4:
                    adapter = new MyMicHaloAdapter();
                    break;
                case 5:
                    adapter = new MyChatBubbleAdapter();
                    break;
                // Only this list also registers the preview image, which handleFallingChildClick
                // opens in a dialog.
                case 7:
                    adapter = new MyUserCenterFallingAdapter();
                    adapter.addChildClickViewIds(R.id.iv_preview);
                    break;
                default:
                    break;
            }
            // The tv_use button is registered for every list built here; handleFallingChildClick
            // receives the captured type for use requests.
            adapter.addChildClickViewIds(R.id.tv_use);
            adapter.setOnItemChildClickListener((baseQuickAdapter, view, position) -> handleFallingChildClick(type, baseQuickAdapter, view, position));
            adapter.setOnItemClickListener(new DressItemClickListener());
            View headerView = new View(this);
            headerView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(50)));
            adapter.setFooterView(headerView);
            mRecyclerMyDress.setAdapter(adapter);
        }
        restoreSelection(baseDresses);
        adapter.setList(baseDresses);
    }

    @Override
    @SuppressLint({"CheckResult", "NotifyDataSetChanged"})
    public void setPrettyNoList(List<PrettyNo> prettyNos) {
        if (adapter == null) {
            adapter = new MyPrettyNoAdapter();

            // The confirm callback runs first with the clicked index; then the shared listener
            // moves the highlight and fills the bar.
            adapter.setOnItemClickListener(new DressItemClickListener(index -> confirmSwitchPrettyNo(adapter.getData(), index)));

            View headerView = new View(this);
            headerView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(50)));
            adapter.setFooterView(headerView);

            mRecyclerMyDress.setAdapter(adapter);
        }
        restoreSelection(prettyNos);
        adapter.setList(prettyNos);
    }

    @Override
    public void setCarList(List<CarInfo> userDressInfos) {
        if (adapter == null) {
            adapter = new MyCarAdapter();
            // The play button is registered beside tv_use, and handleCarChildClick relies on these
            // being the only two ids.
            adapter.addChildClickViewIds(R.id.tv_use, R.id.iv_play);
            adapter.setOnItemChildClickListener((adapter, view, position) -> handleCarChildClick(adapter, view, position));
            View headerView = new View(this);
            headerView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(50)));
            adapter.setFooterView(headerView);
            adapter.setOnItemClickListener(new DressItemClickListener());
            mRecyclerMyDress.setAdapter(adapter);
        }
        restoreSelection(userDressInfos);
        adapter.setList(userDressInfos);
    }

    @Override
    public void setChatBackgroundList(List<BaseDress> baseDresses) {
        if (adapter == null) {
            // The adapter receives whether a specific uid was given; userId is 0 when the screen
            // was opened through start().
            adapter = new MyChatBackgroundAdapter(userId != 0);
            adapter.addChildClickViewIds(R.id.tv_use);
            adapter.setOnItemChildClickListener((adapter, view, position) -> handleChatBackgroundChildClick(adapter, view, position));
            View headerView = new View(this);
            headerView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(50)));
            adapter.setFooterView(headerView);
            adapter.setOnItemClickListener(new DressItemClickListener());
            mRecyclerMyDress.setAdapter(adapter);
        }
        restoreSelection(baseDresses);
        adapter.setList(baseDresses);
    }

    @Override
    protected int getStatusBarType() {
        return 4;
    }

    @Override
    protected boolean isMaskNightMode() {
        return true;
    }

    @Override
    protected boolean isTitleBarAutoSteep() {
        return true;
    }

    @Override
    public void onUseHeadWearSuccess(int headwearId, boolean isUsing) {
        List<HeadWearInfo> headWearInfos = adapter.getData();
        // Keeps at most one headwear in use. For example, if rows 1 and 4 are used and id 7 at row
        // 2 is put on, row 2 is set used, rows 1 and 4 are cleared, and only rows 1, 2 and 4 are
        // refreshed.
        for (int i = 0; i < headWearInfos.size(); i++) {
            HeadWearInfo baseDress = headWearInfos.get(i);
            if (baseDress.getHeadwearId() == headwearId) {
                baseDress.setUsed(isUsing);
                adapter.notifyItemChanged(i);
            } else if (baseDress.isUsed()) {
                baseDress.setUsed(false);
                adapter.notifyItemChanged(i);
            }
        }
        // The change is broadcast on the default EventBus so that other subscribers can update.
        EventBus.getDefault().post(new HeadWearUseEvent(headwearId, isUsing));
    }

    @Override
    public void onUsePrettyNoSuccess(int type) {
        // The new task flags clear the whole activity stack, so the app restarts from MainActivity
        // after a pretty number switch.
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Same single-in-use rule as onUseHeadWearSuccess, matched by id across whatever dress list the
     * adapter holds.
     */
    @Override
    public void onUseDressSuccess(int dressId, int dressType, boolean isUsing) {
        // The raw list is cast row by row, because the adapter's element type depends on which
        // dress list created it.
        List dresses = adapter.getData();
        for (int i = 0; i < dresses.size(); i++) {
            BaseDress baseDress = (BaseDress) dresses.get(i);
            if (baseDress.getId() == dressId) {
                baseDress.setUsed(isUsing);
                adapter.notifyItemChanged(i);
            } else if (baseDress.isUsed()) {
                baseDress.setUsed(false);
                adapter.notifyItemChanged(i);
            }
        }
        // The dress type is included in the event so subscribers can tell which kind of dress
        // changed.
        EventBus.getDefault().post(new DressUseEvent(dressId, dressType, isUsing));
    }

    @Override
    public void onDriveCarSuccess(int carId, boolean isUsing) {
        // Applies the same single-in-use rule to cars, using isUsing instead of isUsed.
        List<CarInfo> carInfos = adapter.getData();
        for (int i = 0; i < carInfos.size(); i++) {
            CarInfo carInfo = carInfos.get(i);
            if (carInfo.getCarId() == carId) {
                carInfo.setUsing(isUsing);
                adapter.notifyItemChanged(i);
            } else if (carInfo.isUsing()) {
                carInfo.setUsing(false);
                adapter.notifyItemChanged(i);
            }
        }
        EventBus.getDefault().post(new CarUseEvent(carId, isUsing));
    }

    /**
     * Receives the adapter position of a tapped item before the selection moves.
     */
    interface IndexCallback {

        void onSelect(int index);

    }

    /**
     * One listener shared by every list. It keeps at most one row selected and mirrors the tapped
     * item into the bar.
     */
    class DressItemClickListener implements OnItemClickListener {
        private IndexCallback listener;

        public DressItemClickListener() {
        }

        public DressItemClickListener(IndexCallback listener) {
            this.listener = listener;
        }

        @Override
        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
            // The optional callback runs before the selection changes, so confirmSwitchPrettyNo
            // still sees the old flags.
            if (listener != null) {
                listener.onSelect(position);
            }
            // Clears the old highlight first. For example, if row 2 is selected and row 5 is
            // tapped, row 2 is unselected, rows 2 and 5 are refreshed, and selectedPosition
            // becomes 5.
            if (selectedPosition != -1) {
                ((ISelectedState) adapter.getData().get(selectedPosition)).setSelected(false);
                adapter.notifyItemChanged(selectedPosition);
            }
            List list = adapter.getData();
            ((ISelectedState) list.get(position)).setSelected(true);
            adapter.notifyItemChanged(position);
            selectedPosition = position;
            // The bar is filled from the tapped item, cast in bindSelected according to
            // decorationType.
            bindSelected(list.get(position));
        }
    }
}
