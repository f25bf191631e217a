package cn.sharesdk.customshare;

/** SCAFFOLD until issue 4 lands: replaced by the real panel. */
public class CustomShareByDialogForInviteFriends {
    public CustomShareByDialogForInviteFriends(android.app.Activity a, String s) {}
    public void setTitle(String s) {}
    public void setText(String s) {}
    public void setSubTitle(String s) {}
    public void setImagePath(String s) {}
    public void setImageUrl(String s) {}
    public void setDefaultShareType() {}
    public void setFrom(int i) {}
    public void setUrl(String s) {}
    public void setHtml(String s) {}
    public void showShareDialog() {}
}
