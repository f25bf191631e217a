/*
 * Builds the rows of a list screen about invited friends: a bonus summary header, a tip line with
 * a clickable rules link, and the friends split into an awaiting-login section and a registered
 * section. setFriends flattens the friend list and the synthetic header and title rows into the
 * items list, tagging each row with a local item type from 0 to 4. getView then picks one of four
 * inner view holders by that type and binds it. The bonus strings, waitingCount and
 * AppState.updating are read at bind time. Clicks on the rules link and the row buttons are
 * forwarded to the optional InviteActionListener.
 */
package com.cyralin.eastfirst.common.presentation.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.view.ViewHelper;
import com.gansutoutiao.news.R;
import com.cyralin.common.image.ImageLoader;
import com.cyralin.eastfirst.AppState;
import com.cyralin.eastfirst.common.domain.model.FriendsBottomInfo;
import com.cyralin.eastfirst.common.view.widget.CircularWithBoxImage;
import com.cyralin.eastfirst.utils.AppUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class InviteFriendsAdapter extends BaseAdapter{


    /**
     * Holds every row in display order, including the synthetic header, tip and title rows, so
     * positions here are list positions rather than friend indexes.
     */
    List<FriendsBottomInfo> items = new ArrayList<>();
    /**
     * Must stay above the largest local item type in use, which is 4, because BaseAdapter requires
     * every getItemViewType result to be below getViewTypeCount.
     */
    private int viewTypeCount = 5;

    /**
     * Counts are recomputed by rebuildItems. waitingCount is also read by TitleHolder to decide
     * the registered title's top padding.
     */
    private int waitingCount = 0;
    private int registeredCount = 0;

    /**
     * Raw bonus texts, set through the setters and parsed only when the header row is bound. Null
     * shows as "--".
     */
    private String yesterdayBonus;
    private String totalBonus;
    LayoutInflater inflater;
    Context context;
    /**
     * May be null, for example with the one-argument constructor, in which case all clicks are
     * ignored.
     */
    private InviteActionListener listener;
    @Override
    public Object getItem(int position) {
        return getFriend(position);
    }

    public InviteFriendsAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    public InviteFriendsAdapter(Context context, InviteActionListener listener) {
        this(context);
        this.listener = listener;
    }

    /**
     * A null list keeps the current rows. Neither this nor rebuildItems calls
     * notifyDataSetChanged, so the new rows appear only after the caller refreshes the list.
     */
    public void setFriends(List<FriendsBottomInfo> friends) {
        if (friends != null) {
            rebuildItems(friends);
        }
    }

    /**
     * Produces the row layout. For 2 friends with apprentice type "0" followed by 3 others, items
     * becomes [0, 3, 2, w, w, 4, r, r, r]. The title rows are inserted by count, not by sorting,
     * so they fall between the groups only if the input already lists all "0" friends first. An
     * empty list leaves no rows at all, not even the header.
     */
    private void rebuildItems(List<FriendsBottomInfo> friends) {
        if (friends == null)
            return;
        waitingCount = 0;
        registeredCount = 0;
        // Counters and rows are reset first, so repeated calls replace the rows instead of
        // appending to them.
        items.clear();
        if (!friends.isEmpty()) {
            // Copying the list keeps the caller's list unchanged by the inserts below. The
            // FriendsBottomInfo objects themselves are shared, so their local item type is set on
            // the caller's objects.
            List<FriendsBottomInfo> subItems = new ArrayList<>(friends);

            // The header row (type 0) and the tip row (type 3) are always the first two rows
            // whenever there is at least one friend.
            FriendsBottomInfo info = new FriendsBottomInfo();
            info.setLocal_item_type(0);
            items.add(info);
            info = new FriendsBottomInfo();
            info.setLocal_item_type(3);
            items.add(info);
            for (FriendsBottomInfo friend : subItems) {
                friend.setLocal_item_type(1);
                // Only apprentice type "0" counts as awaiting login. Any other value, including
                // null, is counted as registered.
                if ("0".equals(friend.getApprentice_type())) {
                    waitingCount++;
                } else {
                    registeredCount++;
                }
            }
            // The awaiting-login title goes first in subItems, which shifts every friend one place
            // to the right.
            if (waitingCount > 0) {
                info = new FriendsBottomInfo();
                info.setLocal_item_type(2);
                subItems.add(0, info);
            }
            if (registeredCount > 0) {
                info = new FriendsBottomInfo();
                info.setLocal_item_type(4);
                // With a waiting title present, the registered friends start after the
                // waitingCount friends plus that title, so the index is waitingCount + 1. Without
                // one, the registered title goes at 0.
                subItems.add(waitingCount > 0 ? waitingCount + 1 : 0, info);
            }
            // The header and tip rows were added to items before this, so the two title rows end
            // up after them.
            items.addAll(subItems);
        }
    }

    /**
     * Returns the live list, synthetic rows included, not only the friends passed to setFriends.
     */
    public List<FriendsBottomInfo> getFriends() {
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public FriendsBottomInfo getFriend(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change whenever rows are inserted or removed.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return viewTypeCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Type comes from the row object itself: 0 to 4 as assigned in rebuildItems. A
        // FriendsBottomInfo with any other type falls to the default branch of getView.
        return getFriend(position).getLocal_item_type();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int itemType = getItemViewType(position);
        // A recycled convertView only arrives for a row of the same view type, so the getTag cast
        // matches the holder that the constructor stored with setTag.
        switch (itemType) {
            case 0:
                BonusHeaderHolder headerHolder = null;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_my_invite_friends_first, parent, false);
                    headerHolder = new BonusHeaderHolder(convertView);
                } else {
                    headerHolder = (BonusHeaderHolder) convertView.getTag();
                }
                headerHolder.bind();
                break;
            case 2:
            case 4:
                TitleHolder holder = null;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_my_invite_friends_title, parent, false);
                    holder = new TitleHolder(convertView);
                } else {
                    holder = (TitleHolder) convertView.getTag();
                }
                // Types 2 and 4 share one layout. TitleHolder.bind reads the type again to choose
                // the title text.
                holder.bind(getFriend(position));
                break;
            case 3:
                InviteTipHolder tipHolder = null;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_my_invite_friends_post, parent, false);
                    tipHolder = new InviteTipHolder(convertView);
                } else {
                    tipHolder = (InviteTipHolder) convertView.getTag();
                }
                tipHolder.bind();
                break;
            case 1:
                FriendDetailHolder viewHolder = null;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_my_invite_friends_detail, parent, false);
                    viewHolder = new FriendDetailHolder(convertView);
                } else {
                    viewHolder = (FriendDetailHolder) convertView.getTag();
                }
                viewHolder.bind(getFriend(position));
                break;
            default:
                break;
        }
        return convertView;
    }

    class InviteTipHolder {
        View root;
        ImageView speakerIcon;
        TextView postText;
        View line;

        public InviteTipHolder(View view) {
            root = view;
            speakerIcon = (ImageView) view.findViewById(R.id.iv_speaker);
            postText = (TextView) view.findViewById(R.id.tv_post);
            line = view.findViewById(R.id.line);
            view.setTag(this);
        }

        public void bind() {
            // The link text is appended last so the span can run from its first index to the end
            // of the string.
            String fullText = String.format("%s%s", "什么是进贡？根据徒儿日常行为获得的金币，你也可以获得额外的金币奖励。", "查看进贡规则>");
            SpannableString spannableString = new SpannableString(fullText);
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing if text is inserted at its
            // edges.
            spannableString.setSpan(new InviteRulesSpan(context), fullText.indexOf("查看进贡规则>"), fullText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            postText.setText(spannableString);
            // Without LinkMovementMethod the TextView would not deliver touches to the
            // ClickableSpan, and the rules link would not react.
            postText.setMovementMethod(LinkMovementMethod.getInstance());
            // Both branches set every styled view, because a recycled row may still carry the
            // other mode's colors.
            if (AppState.updating) {
                speakerIcon.setImageResource(R.drawable.img_bonus_notice_night);
                root.setBackgroundColor(Color.parseColor("#191919"));
                postText.setTextColor(Color.parseColor("#888888"));
                line.setBackgroundColor(AppUtils.getColor(R.color.common_line_night));
            } else {
                speakerIcon.setImageResource(R.drawable.img_bonus_notice);
                root.setBackgroundColor(Color.parseColor("#f8f8f8"));
                postText.setTextColor(Color.parseColor("#222222"));
                line.setBackgroundColor(AppUtils.getColor(R.color.common_line_day));
            }
        }
    }

    //进贡规则
    public class InviteRulesSpan extends ClickableSpan {

        private Context context;
        public InviteRulesSpan(Context context) {
            this.context = context;
        }

        /**
         * Delegates to the adapter's listener. The constructor's context is kept but not used by
         * the click.
         */
        @Override
        public void onClick(View widget) {
            if (listener != null) {
                listener.onRulesClick();
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(AppUtils.getColor(AppState.updating ? R.color.main_blue_night : R.color.main_red_day));
            ds.setUnderlineText(false);
        }
    }

    class BonusHeaderHolder {
        View root;
        TextView totalBonusText;
        TextView totalBonusHintText;

        TextView yesterdayBonusText;
        TextView yesterdayBonusHintText;
        ImageView background;

        public BonusHeaderHolder(View view) {
            root = view.findViewById(R.id.ll_root);
            totalBonusText = (TextView) view.findViewById(R.id.total_bonus);
            totalBonusHintText = (TextView) view.findViewById(R.id.total_bonus_hint);
            yesterdayBonusText = (TextView) view.findViewById(R.id.yesterday_bonus);
            yesterdayBonusHintText = (TextView) view.findViewById(R.id.yesterday_bonus_hint);
            background = (ImageView) view.findViewById(R.id.my_invite_friends_bg);
            view.setTag(this);
        }

        /**
         * Each bonus is rounded to a whole number, half up. For example, "12.5" shows "13", "12.4"
         * shows "12" and "-2.5" shows "-3".
         */
        public void bind() {
            if (yesterdayBonus != null) {
                try {
                    // BigDecimal parsing keeps decimal strings exact before rounding, unlike going
                    // through a double.
                    BigDecimal yesterdayBonusDecimal = new BigDecimal(yesterdayBonus);
                    BigDecimal bigDecimal = yesterdayBonusDecimal.setScale(0, BigDecimal.ROUND_HALF_UP);
                    yesterdayBonusText.setText(bigDecimal.toString());
                } catch (Exception e) {
                    // Text that BigDecimal cannot parse is shown unchanged rather than hiding the
                    // value.
                    yesterdayBonusText.setText(yesterdayBonus);
                    e.printStackTrace();
                }
            } else {
                yesterdayBonusText.setText("--");
            }

            if (totalBonus != null) {
                try {
                    BigDecimal totalBonusDecimal = new BigDecimal(totalBonus);
                    BigDecimal bigDecimal = totalBonusDecimal.setScale(0, BigDecimal.ROUND_HALF_UP);
                    totalBonusText.setText(bigDecimal.toString());
                } catch (Exception e) {
                    totalBonusText.setText(totalBonus);
                    e.printStackTrace();
                }
            } else {
                totalBonusText.setText("--");
            }
            // In the AppState.updating case the decorative background image is hidden, and the
            // root uses a selector drawable instead of the solid red color.
            if (AppState.updating) {
                root.setBackgroundDrawable(AppUtils.getDrawable(R.drawable.bg_item_selector_night));
                background.setVisibility(View.GONE);
                totalBonusText.setTextColor(Color.parseColor("#888888"));
                yesterdayBonusText.setTextColor(Color.parseColor("#888888"));
                totalBonusHintText.setTextColor(Color.parseColor("#555555"));
                yesterdayBonusHintText.setTextColor(Color.parseColor("#555555"));
            } else {
                root.setBackgroundColor(AppUtils.getColor(R.color.main_red_day));
                background.setVisibility(View.VISIBLE);
                totalBonusText.setTextColor(AppUtils.getColor(R.color.white));
                yesterdayBonusText.setTextColor(AppUtils.getColor(R.color.white));
                totalBonusHintText.setTextColor(Color.parseColor("#ddffffff"));
                yesterdayBonusHintText.setTextColor(Color.parseColor("#ddffffff"));
            }
        }
    }

    class TitleHolder {
        RelativeLayout root;
        TextView titleText;
        View bottomLine;
        RelativeLayout titleHolder;

        public TitleHolder(View view) {
            titleHolder = view.findViewById(R.id.item_title_holder);
            root = view.findViewById(R.id.ll_root);
            titleText = view.findViewById(R.id.tv_item_name);
            bottomLine = view.findViewById(R.id.line_setting_bottom);
            view.setTag(this);
        }
        public void bind(FriendsBottomInfo info) {
            // Type 2 is the awaiting-login title with no padding. Any other type reaching this
            // holder, in practice 4, is the registered title.
            if (2 == info.getLocal_item_type()) {
                titleHolder.setPadding(0, 0, 0, 0);
                titleText.setText(R.string.my_invite_friend_wait_for_login_title);
            } else {
                // Adds 10dp of top spacing only when an awaiting-login section sits above the
                // registered title.
                titleHolder.setPadding(0, waitingCount > 0 ? AppUtils.dp2px(10) : 0, 0, 0);
                titleText.setText(R.string.my_invite_friend);
            }

            if (AppState.updating) {
                root.setBackgroundDrawable(AppUtils.getDrawable(R.drawable.bg_item_selector_night));
                titleText.setTextColor(Color.parseColor("#888888"));
                bottomLine.setBackgroundColor(AppUtils.getColor(R.color.common_line_night));
            } else {
                root.setBackgroundDrawable(AppUtils.getDrawable(R.drawable.listview_item_backgroud_day));
                titleText.setTextColor(Color.parseColor("#222222"));
                bottomLine.setBackgroundColor(AppUtils.getColor(R.color.common_line_day));
            }
        }
    }

    class FriendDetailHolder {

        FriendsBottomInfo info;
        RelativeLayout root;
        TextView name;
        CircularWithBoxImage headIcon;
        TextView rightText;
        TextView yesterdayHint;
        TextView phone;
        View line;

        View twoLineLayout;
        TextView singleLineName;

        ImageView bonusImage;
        LinearLayout descLayout;
        TextView urgeFriend;

        public FriendDetailHolder(View view) {
            root = view.findViewById(R.id.ll_root);
            name = view.findViewById(R.id.name);
            headIcon = view.findViewById(R.id.head_icon);
            rightText = view.findViewById(R.id.right_text);
            yesterdayHint = view.findViewById(R.id.tv_yesterday_hint);
            phone = view.findViewById(R.id.phone);
            line = view.findViewById(R.id.line);
            twoLineLayout = view.findViewById(R.id.two_line_layout);
            singleLineName = view.findViewById(R.id.single_line_name);
            bonusImage = view.findViewById(R.id.bonus_img);
            descLayout = view.findViewById(R.id.desc_layout);
            urgeFriend = view.findViewById(R.id.urge_friend);
            view.setTag(this);
        }

        /**
         * The name area shows as two lines (name plus phone) or one line. The right side shows as
         * a description text, an urge button or a bonus amount with an optional wake-up button.
         * Every visibility, text, tag and listener is set on each call, because the holder is
         * reused for different friends.
         */
        public void bind(FriendsBottomInfo info) {
            if (info == null)
                return;
            this.info = info;
            boolean show2Line = true;
            // The default avatar resource is passed so a row never keeps the previous friend's
            // image.
            ImageLoader.loadImage(context, headIcon, info.getImageurl(), R.drawable.image_usr_default);
            String name = info.getNick();
            String phone = info.getMobile();
            // Masking applies only to exactly 11 characters. The regex then has to match the whole
            // value, so "12345678901" becomes "123****8901". Eleven characters that are not all
            // digits stay unchanged.
            if (phone != null && phone.length() == 11) {
                //隐藏部分手机号
                String subPhone = phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
                if (phone.equals(name)) {
                    //如果名字和手机号一样，则名字为隐藏后的手机号
                    name = subPhone;
                }
                // From here on only the masked phone is displayed, in both the one-line and the
                // two-line layout.
                phone = subPhone;
            }
            String singleName = "";
            // Order of checks: an awaiting-login friend always shows just the phone on one line.
            // Otherwise two lines are used only when both name and phone are non-empty, and a
            // single line shows whichever one exists, or nothing.
            if ("0".equals(info.getApprentice_type())) {
                show2Line = false;
                //如果未注册(待登录)
                singleName = phone;
            } else if (name != null && !name.equals("") && phone != null && !phone.equals("")) {
                //既有名字又有手机号，显示两行
                singleName = name;
            } else if ((name != null && !name.equals(""))) {
                //只有名字，显示单行
                singleName = name;
                show2Line = false;
            } else if (phone != null && !phone.equals("")) {
                //有手机号，没有名字，显示单行，只显示手机号
                singleName = phone;
                show2Line = false;
            } else {
                // neither name nor phone: show an empty single line
                show2Line = false;
            }
            // In the two-line case the name and phone TextViews are filled. singleName is not used
            // there.
            if (show2Line) {
                twoLineLayout.setVisibility(View.VISIBLE);
                singleLineName.setVisibility(View.GONE);
                this.phone.setVisibility(View.VISIBLE);
                this.name.setText(name);
                this.phone.setText(phone);
            } else {
                singleLineName.setText(singleName);
                twoLineLayout.setVisibility(View.GONE);
                singleLineName.setVisibility(View.VISIBLE);
            }

            // Type "1" shows the description with a fixed right text. Type "0" shows the urge
            // button. Every other value, including null, takes the bonus branch.
            if ("1".equals(info.getApprentice_type())) {
                urgeFriend.setVisibility(View.GONE);
                descLayout.setVisibility(View.VISIBLE);
                bonusImage.setVisibility(View.GONE);
                yesterdayHint.setVisibility(View.GONE);
                rightText.setText(context.getString(R.string.my_invite_friend_right_text));
            } else if ("0".equals(info.getApprentice_type())) {
                //等待登录

                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) urgeFriend.getLayoutParams();
                // The margin is reset to 0dp here, because a recycled button may still carry the
                // 10dp set in the wake-up branch.
                params.rightMargin = AppUtils.dp2px(0);
                urgeFriend.setLayoutParams(params);
                descLayout.setVisibility(View.GONE);
                urgeFriend.setVisibility(View.VISIBLE);
                bonusImage.setVisibility(View.GONE);
                yesterdayHint.setVisibility(View.GONE);
                rightText.setText(context.getString(R.string.my_invite_friend_wait_for_login));
                // The tag carries the row's friend, so the shared listener knows which friend was
                // clicked.
                urgeFriend.setOnClickListener(urgeClickListener);
                urgeFriend.setTag(info);
                urgeFriend.setText(R.string.my_invite_friend_urge_friend);
            } else {
                descLayout.setVisibility(View.VISIBLE);
                bonusImage.setVisibility(View.VISIBLE);
                yesterdayHint.setVisibility(View.VISIBLE);

                // An empty or null bonus is treated as "0", which shows "+0" and offers the
                // wake-up button.
                String bonus = info.getBonus();
                if (TextUtils.isEmpty(bonus)) {
                    bonus = "0";
                }
                // hasBonus tests the text before rounding, so only the exact string "0" means no
                // bonus. "0.4" counts as a bonus even though it displays as "+0".
                boolean hasBonus = !"0".equals(bonus);
                try {
                    // Parse failures are ignored, so an unparsable bonus is shown as its raw text
                    // after the "+".
                    BigDecimal bonusDecimal = new BigDecimal(bonus).setScale(0, BigDecimal.ROUND_HALF_UP);
                    bonus = bonusDecimal.toString();
                } catch (Exception e) {
                }
                rightText.setText("+" + bonus);
                if (hasBonus) {
                    urgeFriend.setVisibility(View.GONE);
                } else {
                    // The wake-up button gets a 10dp right margin, unlike the 0dp used for the
                    // urge button on awaiting-login rows.
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) urgeFriend.getLayoutParams();
                    params.rightMargin = AppUtils.dp2px(10);
                    urgeFriend.setLayoutParams(params);
                    urgeFriend.setVisibility(View.VISIBLE);
                    urgeFriend.setText(R.string.my_invite_friend_wake_up_friend);
                    urgeFriend.setTag(info);
                    urgeFriend.setOnClickListener(wakeUpClickListener);
                }
            }

            // In the AppState.updating case the avatar is dimmed to 0.8 alpha. The else branch
            // restores it to 1.0, so a recycled row does not keep the dimmed value.
            if (AppState.updating) {
                root.setBackgroundDrawable(AppUtils.getDrawable(R.drawable.bg_item_selector_night));
                this.name.setTextColor(Color.parseColor("#888888"));
                singleLineName.setTextColor(Color.parseColor("#888888"));
                line.setBackgroundColor(AppUtils.getColor(R.color.common_line_night));
                bonusImage.setImageResource(R.drawable.invite_friend_bonus_night);
                yesterdayHint.setTextColor(Color.parseColor("#999999"));
                urgeFriend.setTextColor(AppUtils.getColor(R.color.main_blue_night));
                urgeFriend.setBackgroundDrawable(AppUtils.getDrawable(R.drawable.bg_btn_my_invite_friend_operation_night));
                ViewHelper.setAlpha(headIcon, 0.8f);
                headIcon.setCircleBox(AppUtils.getColor(R.color.night_line));
                this.phone.setTextColor(AppUtils.getColor(R.color.ranks_top_button_text_unselected_night));
                // The right text size follows the same three-way split by apprentice type as the
                // right-side layout: 11sp for the "1" and "0" texts, and 17sp for bonus amounts.
                if ("1".equals(info.getApprentice_type())) {
                    rightText.setTextColor(AppUtils.getColor(R.color.main_blue_night));
                    rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                } else if ("0".equals(info.getApprentice_type())) {
                    rightText.setTextColor(AppUtils.getColor(R.color.main_blue_night));
                    rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                    } else {
                    rightText.setTextColor(AppUtils.getColor(R.color.ranks_top_button_text_unselected_night));
                    rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                }
            } else {
                root.setBackgroundDrawable(AppUtils.getDrawable(R.drawable.listview_item_backgroud_day));
                this.name.setTextColor(Color.parseColor("#222222"));
                singleLineName.setTextColor(Color.parseColor("#222222"));
                yesterdayHint.setTextColor(Color.parseColor("#999999"));
                urgeFriend.setTextColor(AppUtils.getColor(R.color.main_red_day));
                urgeFriend.setBackgroundDrawable(AppUtils.getDrawable(R.drawable.bg_btn_my_invite_friend_operation));
                line.setBackgroundColor(AppUtils.getColor(R.color.common_line_day));
                bonusImage.setImageResource(R.drawable.invite_friend_bonus_day);
                ViewHelper.setAlpha(headIcon, 1.0f);
                headIcon.setCircleBox(AppUtils.getColor(R.color.color_20));
                this.phone.setTextColor(Color.parseColor("#999999"));
                if ("1".equals(info.getApprentice_type())) {
                    rightText.setTextColor(Color.parseColor("#999999"));
                    rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                } else if ("0".equals(info.getApprentice_type())) {
                    rightText.setTextColor(AppUtils.getColor(R.color.main_red_day));
                    rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                } else {
                    rightText.setTextColor(AppUtils.getColor(R.color.main_red_day));
                    rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                }
            }

        }
    }

    /**
     * 催促好友
     */
    private View.OnClickListener urgeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (listener != null) {
                // The tag was set to the row's FriendsBottomInfo in FriendDetailHolder.bind, so
                // this cast holds for any urge button bound there.
                FriendsBottomInfo friendsBottomInfo = (FriendsBottomInfo) view.getTag();
                listener.onUrgeClick(friendsBottomInfo);
            }
        }
    };
    /**
     * 唤醒好友
     */
    private View.OnClickListener wakeUpClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (listener != null) {
                // Shares the tag convention of the urge listener, but it is attached only on rows
                // with apprentice type other than "0" or "1" whose bonus text is "0" or empty.
                FriendsBottomInfo friendsBottomInfo = (FriendsBottomInfo) view.getTag();
                listener.onWakeUpClick(friendsBottomInfo);
            }
        }
    };

    /**
     * Takes effect the next time the header row is bound. Null shows "--".
     */
    public void setYesterdayBonus(String yesterdayBonus) {
        this.yesterdayBonus = yesterdayBonus;
    }

    public void setTotalBonus(String totalBonus) {
        this.totalBonus = totalBonus;
    }
    /**
     * 催促好友/唤醒好友返回的接口
     */
    public interface InviteActionListener{
        /**
         * Called with the FriendsBottomInfo stored in the clicked button's tag. onRulesClick takes
         * no argument because it comes from the tip row's link.
         */
        void onUrgeClick(FriendsBottomInfo friendsBottomInfo);
        void onWakeUpClick(FriendsBottomInfo friendsBottomInfo);
        void onRulesClick();
    }
}
