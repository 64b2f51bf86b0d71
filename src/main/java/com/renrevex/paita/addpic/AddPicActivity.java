/*
 * Screen that files one photo-search record into the error book. initData reads the record id from
 * the intent. initView fills three spinners from EducationDict and wires the submit button. submit
 * sends the id, the codes of the chosen stage, grade and subject, and a fixed photograph type
 * behind a progress dialog. On a successful answer the activity returns RESULT_OK with a true flag
 * and its own class name, then finishes; otherwise it stays open.
 */
package com.renrevex.paita.addpic;

import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.renrevex.mvp.api.HttpRequestManger;
import com.renrevex.mvp.common.BaseActivity;
import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.renrevex.mvp.frame.rx.subscribe.ProgressSubscriber;
import com.renrevex.paita.takephoto.single.TpActivity;
import com.prinotix.data.BaseBean;
import com.prinotix.turn.R;
import com.prinotix.turn.util.EducationDict;
import com.prinotix.turn.util.ToastMgr;

import java.util.HashMap;
import java.util.Map;

/**
 * Puts a snapped picture (its photo-search record, TpActivity.SNAP_ID_KEY) into the error book
 * under the stage, grade and subject the user picks; answers TpActivity.RESULT_ADD_PIC_KEY true
 * once the server took it.
 */
public class AddPicActivity extends BaseActivity {

    /** photographType of a picture from the photo search */
    private static final int PHOTOGRAPH_TYPE_SNAP = 1;

    private Spinner stageSpinner;
    private Spinner gradeSpinner;
    private Spinner subjectSpinner;
    private int snapId;

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_pic);
    }

    @Override
    public void initData() {
        // A missing extra gives id 0, which submit still sends unchanged.
        snapId = getIntent().getIntExtra(TpActivity.SNAP_ID_KEY, 0);
    }

    @Override
    public void initView() {
        getToolBarManager().setCenterText("加入错题本");
        stageSpinner = (Spinner) findViewById(R.id.sp_stage);
        gradeSpinner = (Spinner) findViewById(R.id.sp_grade);
        subjectSpinner = (Spinner) findViewById(R.id.sp_subject);
        // Each spinner lists its dictionary array in order. submit turns the selected label back
        // into a code with the matching EducationDict lookup for that same array.
        stageSpinner.setAdapter(adapter(EducationDict.GRADE_STAGES));
        gradeSpinner.setAdapter(adapter(EducationDict.GRADE_YEARS));
        subjectSpinner.setAdapter(adapter(EducationDict.SUBJECTS));
        findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private ArrayAdapter<String> adapter(String[] items) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return adapter;
    }

    private void submit() {
        Map<String, Integer> params = new HashMap<>();
        // action 1 goes with every submit from this screen. The whole form travels as integer
        // values in one map.
        params.put("action", 1);
        params.put("id", snapId);
        params.put("section", EducationDict.getStageCode((String) stageSpinner.getSelectedItem()));
        params.put("grade", EducationDict.getGradeYearCode((String) gradeSpinner.getSelectedItem()));
        params.put("subject", EducationDict.getSubjectCode((String) subjectSpinner.getSelectedItem()));
        params.put("photographType", PHOTOGRAPH_TYPE_SNAP);
        // The request goes through RxSchedulerHelper.justIoMain and then a ProgressSubscriber.
        // That subscriber shows getLftProgressDlg while the request runs and dismisses it on
        // completion or error.
        HttpRequestManger.getInstance().getDXHApis()
                .addOrCanalCorrect("", params)
                .compose(RxSchedulerHelper.<BaseBean>justIoMain())
                .subscribe(new ProgressSubscriber<BaseBean>(getLftProgressDlg()) {
                    @Override
                    public void onNext(BaseBean bean) {
                        // The server's message is toasted, with the fixed text as the second
                        // argument. A failed answer leaves the screen open, and onCompleted
                        // dismisses the dialog.
                        ToastMgr.builder.show(bean.getMessage(), "已加入错题本");
                        if (bean.getSuccess()) {
                            Intent data = new Intent();
                            data.putExtra(TpActivity.RESULT_ADD_PIC_KEY, true);
                            data.putExtra("from", AddPicActivity.class.getName());
                            // The caller reads RESULT_ADD_PIC_KEY from this intent, and the from
                            // extra names this class.
                            setResult(RESULT_OK, data);
                            finish();
                        }
                    }
                });
    }
}
