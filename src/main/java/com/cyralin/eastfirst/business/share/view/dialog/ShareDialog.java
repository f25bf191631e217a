/*
 * Builds a bottom-anchored share sheet whose layout, platform icons and colors depend on a style
 * code. A caller creates a Builder, switches platforms on with the enable methods, optionally sets
 * one click listener and six columns, then calls createDialog. That method inflates the layout for
 * the style and builds the ordered Platform list. It binds the list to a horizontal RecyclerView
 * for the live style and to a GridView for every other style, applies colors through applyTheme,
 * and pins a full-width window to the bottom. The grid adapter and the collection item sit in
 * static fields, so the static refreshCollection can later redraw the favorite item from the
 * static collected flag.
 */
package com.cyralin.eastfirst.business.share.view.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gansutoutiao.news.R;
import com.cyralin.eastfirst.AppState;
import com.cyralin.eastfirst.business.share.presentation.adapter.PlatformGridAdapter;
import com.cyralin.eastfirst.business.share.presentation.adapter.PlatformListAdapter;
import com.cyralin.eastfirst.business.share.data.model.Platform;
import com.cyralin.eastfirst.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class ShareDialog extends Dialog {


    //底部分享dialog样式类型
    public static String STYLE_BASIC = "1";
    /**
     * Style codes are compared with equals in createDialog and applyTheme. Any code other than
     * "2", "4", "5" or "6" (including "1", "3" and null) gets the old layout and old icons. "3"
     * differs from "1" only in allowing the address book item.
     */
    public static String STYLE_NEW = "2";
    public static String STYLE_FRIEND = "3";
    public static String STYLE_NEW_ALT = "4";
    public static String STYLE_INVITE = "5";
    public static String STYLE_LIVE = "6";
    //分享帖子 收藏状态
    public static boolean collected = false;

    /**
     * The theme is handed straight to Dialog; createDialog always passes R.style.WeslyDialog.
     */
    public ShareDialog(Context context, int theme) {
        super(context, theme);
    }


    /**
     * Helper class for creating a custom dialog
     */
    @SuppressLint("ResourceAsColor")
    public static class Builder {

        private Context context;
        /**
         * Static, so it is shared by every Builder and holds the adapter of the last grid-style
         * dialog built. The live style never assigns it, so it keeps any earlier value.
         */
        private static PlatformGridAdapter platformAdapter;
        private GridView gridView;
        private LinearLayout giveLayout;
        private View dividerView;
        private TextView cancelView;
        private TextView titleView;
        /**
         * Only picks the starting label and icon of the collection item, and only for STYLE_NEW.
         */
        private boolean favorited = false;

        /**
         * These flags are read only inside createDialog, which fixes the display order itself, so
         * the order of the enable calls does not matter.
         */
        boolean showQzone = false;
        boolean showQq = false;
        boolean showWechat = false;
        boolean showMoments = false;
        boolean showSina = false;
        boolean showCopy = false;
        boolean showAddressBook = false;
        boolean showCollection = false;

        /**
         * Static, and set only when STYLE_NEW is built with collection enabled; other styles leave
         * any earlier item in place for refreshCollection.
         */
        private static Platform collectionPlatform;
        /**
         * Only affects the GridView styles; the live style's RecyclerView ignores it.
         */
        boolean sixColumns;

        private View contentView;
        /**
         * One listener serves both the platform items and the cancel text, so it has to tell them
         * apart by view id. If it stays null, neither gets a listener.
         */
        View.OnClickListener clickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder(Context context, boolean favorited) {
            this.context = context;
            this.favorited = favorited;
        }

        /**
         * Each enable method only sets a flag, so it has to be called before createDialog to have
         * any effect, and calling it twice changes nothing.
         */
        public void enableQzone() {
            this.showQzone = true;
        }

        public void enableQq() {
            this.showQq = true;
        }

        public void enableWechat() {
            this.showWechat = true;
        }

        public void enableMoments() {
            this.showMoments = true;
        }

        public void enableSina() {
            this.showSina = true;
        }

        public void enableCopy() {
            this.showCopy = true;
        }

        public void enableAddressBook() {
            this.showAddressBook = true;
        }

        public void enableCollection() {
            this.showCollection = true;
        }

        public void enableSixColumns() {
            this.sixColumns = true;
        }

        /**
         * Must be set before createDialog, which is where the listener is handed to the adapter
         * and the cancel view.
         */
        public void setClickListener(View.OnClickListener listener) {
            this.clickListener = listener;
        }

        /**
         * Steps run in order: inflate the layout, build the platform list, look up the shared
         * views, bind the adapter, then theme. The theming step reads the fields assigned by the
         * earlier steps.
         */
        public ShareDialog createDialog(String styleType) {

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final ShareDialog dialog = new ShareDialog(context, R.style.WeslyDialog);

            // 根据styleType选择展示的样式
            if (STYLE_NEW.equals(styleType) || STYLE_NEW_ALT.equals(styleType)) {
                // STYLE_NEW and STYLE_NEW_ALT share this layout and the "_new" icons; they differ
                // only in that STYLE_NEW can add the collection item.
                contentView = inflater.inflate(R.layout.news_share_new_style, null);
            } else if (STYLE_INVITE.equals(styleType)) {
                contentView = inflater.inflate(R.layout.popup_window_share_invite_friends_new, null);
                // The title view is kept only if the invite layout contains it; otherwise
                // titleView keeps its previous value.
                View viewTitle = contentView.findViewById(R.id.dialog_title);
                if (null != viewTitle) {
                    titleView = (TextView) viewTitle;
                }
            } else if (STYLE_LIVE.equals(styleType)){
                contentView = inflater.inflate(R.layout.news_share_live_style, null);
            } else {
                contentView = inflater.inflate(R.layout.popup_window_share_old, null);
            }

            // Example: style "1" with moments, QQ and copy enabled gives the list moments, QQ,
            // copy. Adding the address book under style "3" inserts it after Qzone and before
            // Sina.
            List<Platform> platformList = new ArrayList<>();
            if (STYLE_NEW.equals(styleType) || STYLE_NEW_ALT.equals(styleType)) {
                if (showMoments) {
                    platformList.add(new Platform(R.id.iv_share_weixinpengyou, "朋友圈", "WechatMoments",
                            R.drawable.weixinpengyou_share_new));
                }
                if (showWechat) {
                    platformList.add(new Platform(R.id.iv_share_weixin, "微信好友","Wechat",
                            R.drawable.weixin_share_new));
                }
                if (showQq) {
                    platformList.add(new Platform(R.id.iv_share_qq, "QQ好友", "QQ", R.drawable.qq_share_new));
                }
                if (showQzone) {
                    platformList.add(new Platform(R.id.iv_share_qzone, "QQ空间", "QZONE",
                            R.drawable.qzone_share_new));
                }
                if (showSina) {
                    platformList.add(new Platform(R.id.iv_share_sina, "新浪微博", "SINA",
                            R.drawable.sina_share_new));
                }
                if (showCopy) {
                    platformList.add(new Platform(R.id.iv_share_clipboard, "复制链接", "COPY",
                            R.drawable.copy_share_new));
                }
                // The collection item's label and icon come from favorited. The item is also
                // stored statically so refreshCollection can change it in place.
                if (STYLE_NEW.equals(styleType) && showCollection) {
                    if (!favorited) {
                        collectionPlatform = new Platform(R.id.ll_collection, "收藏", "COLLECTION",
                                R.drawable.collection_share_no);
                    } else {
                        collectionPlatform = new Platform(R.id.ll_collection, "已收藏", "COLLECTION",
                                R.drawable.collection_share);
                    }
                    platformList.add(collectionPlatform);
                }
            } else {
                if (showMoments) {
                    platformList.add(new Platform(R.id.iv_share_weixinpengyou, "朋友圈", "WechatMoments",
                            R.drawable.weixinpengyou_share));
                }
                if (showWechat) {
                    platformList.add(new Platform(R.id.iv_share_weixin, "微信好友", "Wechat",
                            R.drawable.weixin_share));
                }
                if (showQq) {
                    platformList.add(new Platform(R.id.iv_share_qq, "QQ好友", "QQ", R.drawable.qq_share));
                }
                if (showQzone) {
                    platformList.add(new Platform(R.id.iv_share_qzone, "QQ空间", "QZONE", R.drawable.qzone_share));
                }
                // The address book entry only appears for the friend and invite styles, even when
                // enabled.
                if ((STYLE_FRIEND.equals(styleType) || STYLE_INVITE.equals(styleType))
                        && showAddressBook) {
                    platformList.add(new Platform(R.id.ll_address_book, "通讯录好友", "AddressBook",
                            R.drawable.address_book_day));
                }
                if (showSina) {
                    platformList.add(new Platform(R.id.iv_share_sina, "新浪微博", "SINA", R.drawable.sina_share));
                }
                if (showCopy) {
                    platformList.add(new Platform(R.id.iv_share_clipboard, "复制链接", "COPY",
                            R.drawable.copy_share));
                }
            }
            // applyTheme reads these three views afterwards; the cancel view is also given the
            // click listener below.
            giveLayout = (LinearLayout) contentView.findViewById(R.id.ll_share_give);
            dividerView = contentView.findViewById(R.id.view_line);
            cancelView = (TextView) contentView.findViewById(R.id.tv_cancel);

            //赋菜单
            if (STYLE_LIVE.equals(styleType)) {
                //直播页分享dialog用recyclerView横向展示
                LinearLayoutManager manager = new LinearLayoutManager(context);
                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                // With a horizontal LinearLayoutManager the platforms form one scrolling row
                // instead of a grid.
                RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerView);
                recyclerView.setLayoutManager(manager);
                PlatformListAdapter listAdapter = new PlatformListAdapter(context, platformList);
                recyclerView.setAdapter(listAdapter);
                if (null != clickListener) {
                    listAdapter.setOnItemClickListener(clickListener);
                    cancelView.setOnClickListener(clickListener);
                }
            } else {
                //其他样式的分享dialog用gridView展示
                gridView = (GridView) contentView.findViewById(R.id.gridview);
                // Example: eight platforms fill two rows of four by default. With six columns they
                // fill one row of six plus a second row of two.
                if (sixColumns) {
                    gridView.setNumColumns(6);
                } else {
                    gridView.setNumColumns(4);
                }
                // Overwrites the static adapter, so refreshCollection now targets this dialog.
                platformAdapter = new PlatformGridAdapter(context, platformList);
                if (null != clickListener) {
                    platformAdapter.setOnItemClickListener(clickListener);
                    cancelView.setOnClickListener(clickListener);
                }
                gridView.setAdapter(platformAdapter);

            }
            // The content view fills the dialog's width, and its height wraps the sheet.
            dialog.addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Theming comes after the view lookups because it writes to gridView, cancelView,
            // giveLayout and dividerView.
            applyTheme(styleType);
            Window window = dialog.getWindow();
            // Bottom gravity together with the MATCH_PARENT width below makes the sheet span the
            // bottom edge of the screen.
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.AnimBottom);

            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            return dialog;
        }

        /**
         * AppState.updating picks the first color set (the *_night and dark resources) when true
         * and the second set otherwise. New styles color the grid and cancel views. Other styles
         * color the give layout, the divider and the cancel text.
         */
        private void applyTheme(String styleType) {
            if (STYLE_NEW.equals(styleType) || STYLE_NEW_ALT.equals(styleType)) {
                //新样式
                if (AppState.updating) {
                    gridView.setBackgroundResource(R.color.color_212121);
                    cancelView.setBackgroundResource(R.color.color_151515);
                    cancelView.setTextColor(AppUtils.getColor(R.color.tab_title_night));
                } else {
                    gridView.setBackgroundResource(R.color.color_f4f4f4);
                    cancelView.setBackgroundResource(R.color.common_bg_white_day);
                    cancelView.setTextColor(AppUtils.getColor(R.color.font_list_item_title_day2));
                }
            } else {
                if (AppState.updating) {
                    giveLayout.setBackgroundResource(R.drawable.bg_enshrine_sharp_night);
                    dividerView.setBackgroundResource(R.color.detail_line_night);
                    cancelView.setTextColor(AppUtils.getColor(R.color.news_source_night));
                } else {
                    giveLayout.setBackgroundResource(R.drawable.bg_enshrine_sharp_day);
                    dividerView.setBackgroundResource(R.color.split_line);
                    cancelView.setTextColor(AppUtils.getColor(R.color.font_login_black));
                }
                // The live style first takes the general colors above, then overrides the divider
                // and the cancel background.
                if (STYLE_LIVE.equals(styleType)) {
                    //直播页底部分享dialog
                    if (AppState.updating) {
                        dividerView.setBackgroundResource(R.color.detail_line_night);
                        cancelView.setBackgroundResource(R.color.color_151515);
                    } else {
                        dividerView.setBackgroundResource(R.color.color_f4f4f4);
                        cancelView.setBackgroundResource(R.color.common_bg_white_day);
                    }
                }
            }
        }


        /**
         * Does nothing unless a collection item and a grid adapter both exist. It reads the static
         * collected flag, not the builder's favorited. It sets the icon and a label from string
         * resources, then asks the adapter to redraw.
         */
        public static void refreshCollection() {
            if (collectionPlatform != null && platformAdapter != null) {
                if (!collected) {
                    collectionPlatform.setImage(R.drawable.collection_share_no);
                    collectionPlatform.setTag(AppUtils
                            .getString(R.string.left_drawer_item_favorite));
                } else {
                    collectionPlatform.setImage(R.drawable.collection_share);
                    collectionPlatform.setTag(AppUtils
                            .getString(R.string.already_enshrine));
                }
                platformAdapter.notifyDataSetChanged();
            }
        }
    }
}
