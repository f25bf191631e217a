/*
 * Records deleted channels in an object cache file under filesDir/channeldata. The file holds a
 * map from "accid-" plus the logged-in user id to that user's last deleted channel.
 */
package com.cyralin.eastfirst.business.channel.newschannel.cache;

import com.cyralin.common.utils.cache.ObjectCacheStore;
import com.cyralin.eastfirst.common.domain.interactor.helper.UserHelper;
import com.cyralin.eastfirst.common.domain.model.TitleInfo;
import com.cyralin.eastfirst.utils.AppUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 删除频道的缓存
 */
public class DeletedChannelCache {

    /**
     * 按用户ID保存被删除的原始频道数据
     *
     * @param titleInfo
     */
    public void saveDeletedChannel(TitleInfo titleInfo) {
        try {
            // All logged-out users share the bare "accid-" key.
            String key = "accid-";
            if (UserHelper.getInstance(AppUtils.getContext()).isLogin()) {
                key += UserHelper.getInstance(AppUtils.getContext()).getUserId();
            }
            File file = AppUtils.getContext().getFilesDir();
            if (file != null) {
                // This is read-modify-write: the whole map is read, one entry is replaced and the
                // map is written back.
                Map<String, TitleInfo> map = (HashMap<String, TitleInfo>) ObjectCacheStore.read(file.getAbsolutePath() + "/" + "channeldata", "save_delete_local_channel");
                if (map == null) {
                    map = new HashMap<String, TitleInfo>();
                }
                // There is one entry per key, so a later deletion replaces the earlier one for the
                // same user.
                map.put(key, titleInfo);
                ObjectCacheStore.write(map, file.getAbsolutePath() + "/" + "channeldata", "save_delete_local_channel");
            }
        } catch (Exception e) {
            // On any failure, such as a stored object of another type failing the cast, the error
            // is printed and the deletion is not recorded.
            e.printStackTrace();
        }
    }

}
