/*
 * Full-screen image pager opened with an index, a serialized image list and a url in the intent
 * extras. onCreate reads the extras before initViews, because the pager adapter, the starting page
 * and the "n/total" counter all depend on them. Each page change updates currentIndex and posts a
 * NotifyMsgEntity with code 155, the page position and the url through NotifyCenter. The save
 * button uses currentIndex to pick the image it hands to ImageSavePresenter. Any other view wired
 * to the shared click listener, such as a gallery item, closes the activity.
 */
package com.cyralin.eastfirst.business.newsdetail.view.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.gansutoutiao.news.R;
import com.cyralin.eastfirst.business.newsdetail.presentation.presenter.impl.ImageSavePresenter;
import com.cyralin.eastfirst.common.domain.model.Image;
import com.cyralin.eastfirst.common.domain.model.NotifyMsgEntity;
import com.cyralin.eastfirst.common.presentation.adapter.ImageGalleryAdapter;
import com.cyralin.eastfirst.common.view.activity.base.BaseActivity;
import com.cyralin.eastfirst.utils.event.NotifyCenter;
import com.cyralin.eastfirst.utils.AppUtils;

import java.util.List;

public class NewsDetailImageGalleryActivity extends BaseActivity {
    ImageSavePresenter presenter;

    private ViewPager viewPager;
    //图片位置
    private int currentIndex = 0;
    //图集存储list
    private List<Image> imageList;
    private String imageUrl;
    //图片索引
    private TextView indexText;
    private ImageGalleryAdapter galleryAdapter;
    //保存图片
    private TextView saveButton;

    //保存按钮和关闭按钮
    private View.OnClickListener saveClickListener = new View.OnClickListener() {
        // One listener serves both the save button and gallery item clicks, told apart by view id.
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.img_save:
                    // Relies on currentIndex being a valid index into imageList; onPageSelected
                    // keeps the two in step.
                    Image image = imageList.get(currentIndex);
                    presenter.saveImage(image);
                    break;
                default:
                    finish();
                    break;
            }
        }
    };
    //图片滑动监听
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            currentIndex = position;
            // The counter shows one-based positions, so page 0 of 5 reads "1/5".
            if (imageList != null && imageList.size() != 0) {
                indexText.setText((currentIndex + 1) + "/" + imageList.size());
            }
            // Posted on every page change, even when the counter could not be updated.
            NotifyMsgEntity notifyMsgEntity = new NotifyMsgEntity();
            notifyMsgEntity.setData(position);
            notifyMsgEntity.setContent(imageUrl);
            notifyMsgEntity.setCode(155);
            NotifyCenter.getInstance().post(notifyMsgEntity);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newsdetailimagegallery);
        AppUtils.setupActivity(this);
        // Created before the views so the save button always has a presenter.
        presenter = new ImageSavePresenter(this);
        loadExtras();
        initViews();
    }

    private void loadExtras() {
        Bundle extras = getIntent().getExtras();
        // Without extras, currentIndex stays 0 and imageList and imageUrl stay null.
        if (extras != null) {
            currentIndex = extras.getInt("index");
            imageList = (List<Image>) extras.getSerializable("imagelist");
            imageUrl = extras.getString("url");
        }
    }

    private void initViews() {
        saveButton = (TextView) findViewById(R.id.img_save);
        indexText = (TextView) findViewById(R.id.text_index);
        viewPager = (ViewPager) findViewById(R.id.imggallery);
        galleryAdapter = new ImageGalleryAdapter(this, imageList);
        viewPager.setAdapter(galleryAdapter);
        // The starting page is set before the page listener is attached, so onPageSelected does
        // not run for it and the counter is set by hand below.
        viewPager.setCurrentItem(currentIndex);
        saveButton.setOnClickListener(saveClickListener);
        galleryAdapter.setOnItemClickListener(saveClickListener);
        viewPager.setOnPageChangeListener(pageChangeListener);
        if (imageList != null && imageList.size() != 0) {
            indexText.setText((currentIndex + 1) + "/" + imageList.size());
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (galleryAdapter != null) {
            // Lets the adapter free its resources when the activity goes away.
            galleryAdapter.release();
        }
    }
}
