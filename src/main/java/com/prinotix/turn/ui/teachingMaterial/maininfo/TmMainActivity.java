/*
 * Shows one book record passed in under EXTRA_SUBSCRIBE_BOOK: its cover image and its subject,
 * grade and edition names. initData reads the record before initView uses it. Tapping the
 * knowledge entry forwards the same record to TmKnowleageListActivity under the same key.
 */
package com.prinotix.turn.ui.teachingMaterial.maininfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrevex.mvp.common.BaseActivity;
import com.lorvaro.wedgit.UIUtils;
import com.prinotix.data.dto.TmBookBean;
import com.prinotix.turn.R;
import com.prinotix.turn.ui.teachingMaterial.index.TmIndexActivity;
import com.prinotix.turn.ui.teachingMaterial.knowleage.TmKnowleageListActivity;
import com.prinotix.turn.util.ImageLoaderUitls;

/**
 * 课本主页：课本的封面、学科、年级和版本，从这里进入按章节的知识点微课（预习功课）。
 */
public class TmMainActivity extends BaseActivity {

    /**
     * Null when the extra is missing; the page then shows only its title, and the knowledge tap
     * does nothing.
     */
    private TmBookBean.ResultBean.RecordsBean bookRecord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tm_main);
    }

    @Override
    public void initData() {
        bookRecord = (TmBookBean.ResultBean.RecordsBean) getIntent().getSerializableExtra(TmIndexActivity.EXTRA_SUBSCRIBE_BOOK);
    }

    @Override
    public void initView() {
        getToolBarManager().setCenterText(getString(R.string.dxh_class_room));
        if (bookRecord != null) {
            ImageLoaderUitls.displayImage(bookRecord.getImage(), (ImageView) findViewById(R.id.iv_tm_book));
            ((TextView) findViewById(R.id.tv_tm_subject)).setText(bookRecord.getSubjectName());
            ((TextView) findViewById(R.id.tv_tm_grade)).setText(bookRecord.getGradeName());
            ((TextView) findViewById(R.id.tv_tm_edition)).setText(bookRecord.getEditionName());
        }
    }

    public void onClick(View view) {
        // The null check stops a missing record from being forwarded to the knowledge list.
        if (view.getId() == R.id.tv_tm_knowledge && bookRecord != null) {
            Intent intent = new Intent(this, TmKnowleageListActivity.class);
            intent.putExtra(TmIndexActivity.EXTRA_SUBSCRIBE_BOOK, bookRecord);
            UIUtils.startLFTActivity(this, intent);
        }
    }
}
