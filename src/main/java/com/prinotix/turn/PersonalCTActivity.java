/*
 * Shows two lists on one screen: students with their rank and question count, and subjects with
 * their question count. onCreate sets the layout, reads the user record through the application's
 * DAO, creates both lists empty and then calls populateLists. populateLists fills the lists in
 * memory and binds each one to its adapter. The adapters keep a reference to this activity and
 * read studentItems and subjectItems on every call, so those two fields are the state shared
 * between the activity and its list views. onClick handles the back button and opens the full
 * ranking screen.
 */
package com.prinotix.turn;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.prinotix.data.dao.DataAccessDao;
import com.prinotix.data.dto.CTStudentListItem;
import com.prinotix.data.dto.CTSubjectListItem;
import com.prinotix.data.dto.UserInfo;

import java.util.ArrayList;

public class PersonalCTActivity extends ParentActivity {
    /**
     * Looked up in populateLists, which needs setContentView to have run first, or findViewById
     * returns null.
     */
    private ListView rankListView, subjectListView;

    DataAccessDao dataAccessDao;
    private UserInfo userInfo;
    /**
     * Package-visible so the nested adapters can read them directly. Adapters see any change here,
     * but a visible list redraws only after notifyDataSetChanged.
     */
    ArrayList<CTStudentListItem> studentItems;
    ArrayList<CTSubjectListItem> subjectItems;

    /**
     * Needs onCreate to have created both lists first. The lists are never cleared here, so a
     * second call appends another 3 students and 9 subjects, giving 6 and 18 rows.
     */
    public void populateLists() {
        setTitleBarText("学情CT");
        rankListView = (ListView) findViewById(R.id.list_ranks);
        subjectListView = (ListView) findViewById(R.id.list_subjects);

        // Hard-coded sample entries for the rank and subject lists
        CTStudentListItem temisStudentListItem = new CTStudentListItem();
        temisStudentListItem.setNickName("aaa");
        temisStudentListItem.setRank(1);
        temisStudentListItem.setTotalTitles(10);
        temisStudentListItem.setUserId("100006");
        temisStudentListItem.setUserHeadUrl("http://img5.duitang.com/uploads/item/201512/21/20151221092455_3QMA2.png");
        // Rows appear in the order items are added, because the adapter never sorts by the rank
        // field.
        this.studentItems.add(temisStudentListItem);

        CTStudentListItem temis2StudentListItem = new CTStudentListItem();
        temis2StudentListItem.setNickName("bbb");
        temis2StudentListItem.setRank(2);
        temis2StudentListItem.setTotalTitles(20);
        temis2StudentListItem.setUserId("100007");
        temis2StudentListItem.setUserHeadUrl("http://img5.duitang.com/uploads/item/201512/21/20151221092455_3QMA2.png");
        this.studentItems.add(temis2StudentListItem);

        CTStudentListItem temis3StudentListItem = new CTStudentListItem();
        temis3StudentListItem.setNickName("ccc");
        temis3StudentListItem.setRank(3);
        temis3StudentListItem.setTotalTitles(30);
        temis3StudentListItem.setUserId("100008");
        temis3StudentListItem.setUserHeadUrl("http://img5.duitang.com/uploads/item/201512/21/20151221092455_3QMA2.png");
        this.studentItems.add(temis3StudentListItem);

        // Subject items set only a question count and a name, the two values SubjectListAdapter
        // shows.
        CTSubjectListItem temisSubjectListItem = new CTSubjectListItem();
        temisSubjectListItem.setTotalTitles(12);
        temisSubjectListItem.setSubjectName("语文");
        this.subjectItems.add(temisSubjectListItem);

        CTSubjectListItem temisSubjectListItem2 = new CTSubjectListItem();
        temisSubjectListItem2.setTotalTitles(13);
        temisSubjectListItem2.setSubjectName("化学");
        this.subjectItems.add(temisSubjectListItem2);

        CTSubjectListItem temisSubjectListItem3 = new CTSubjectListItem();
        temisSubjectListItem3.setTotalTitles(16);
        temisSubjectListItem3.setSubjectName("英语");
        this.subjectItems.add(temisSubjectListItem3);

        CTSubjectListItem temisSubjectListItem4 = new CTSubjectListItem();
        temisSubjectListItem4.setTotalTitles(22);
        temisSubjectListItem4.setSubjectName("地理");
        this.subjectItems.add(temisSubjectListItem4);

        CTSubjectListItem temisSubjectListItem5 = new CTSubjectListItem();
        temisSubjectListItem5.setTotalTitles(22);
        temisSubjectListItem5.setSubjectName("物理");
        this.subjectItems.add(temisSubjectListItem5);

        CTSubjectListItem temisSubjectListItem6 = new CTSubjectListItem();
        temisSubjectListItem6.setTotalTitles(22);
        temisSubjectListItem6.setSubjectName("生物");
        this.subjectItems.add(temisSubjectListItem6);

        CTSubjectListItem temisSubjectListItem7 = new CTSubjectListItem();
        temisSubjectListItem7.setTotalTitles(22);
        temisSubjectListItem7.setSubjectName("政治");
        this.subjectItems.add(temisSubjectListItem7);

        CTSubjectListItem temisSubjectListItem8 = new CTSubjectListItem();
        temisSubjectListItem8.setTotalTitles(22);
        temisSubjectListItem8.setSubjectName("历史");
        this.subjectItems.add(temisSubjectListItem8);

        CTSubjectListItem temisSubjectListItem9 = new CTSubjectListItem();
        temisSubjectListItem9.setTotalTitles(22);
        temisSubjectListItem9.setSubjectName("数学");
        this.subjectItems.add(temisSubjectListItem9);


        // The activity is passed twice: once as the Context for the inflater and once as the owner
        // of the lists the adapter reads.
        StudentRankAdapter studentRankAdapter = new StudentRankAdapter(this, this);
        rankListView.setAdapter(studentRankAdapter);
        // The lists are already full when the adapter is set, so this call only asks the view to
        // redraw with the same data.
        studentRankAdapter.notifyDataSetChanged();

        SubjectListAdapter subjectListAdapter = new SubjectListAdapter(this, this);
        subjectListView.setAdapter(subjectListAdapter);
        subjectListAdapter.notifyDataSetChanged();
    }

    /**
     * Any view id other than these two falls through the switch and does nothing.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.txt_ranking_all:
                // Starts the ranking screen on top of this one, so Back returns here.
                startActivity(new Intent(PersonalCTActivity.this, AllCTRankActivity.class));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_ct);

        // The cast needs the application class to be MyApplication, or it throws
        // ClassCastException at startup.
        dataAccessDao = ((MyApplication) getApplication()).getDataAccessDao();
        userInfo = dataAccessDao.getUserInfo();

        // These must exist before populateLists runs, since it adds to them without a null check.
        studentItems = new ArrayList<CTStudentListItem>();
        subjectItems = new ArrayList<CTSubjectListItem>();

        populateLists();
    }

    /** The rank list: one row a student of the activity's studentItems, its rank and name over its question count. */
    static class StudentRankAdapter extends BaseAdapter {
        private final LayoutInflater inflater;
        /**
         * Held so that getCount and getItem read the activity's current list, not a copy.
         */
        private final PersonalCTActivity activity;

        StudentRankAdapter(Context context, PersonalCTActivity activity) {
            inflater = LayoutInflater.from(context);
            this.activity = activity;
        }

        @Override
        public int getCount() {
            // Read on each call, so the row count follows any additions to the list.
            return activity.studentItems.size();
        }

        @Override
        public CTStudentListItem getItem(int position) {
            // position runs from 0 to getCount() - 1; any value outside that makes ArrayList throw
            // IndexOutOfBoundsException.
            return activity.studentItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is only the position, so it is not stable if items are inserted or removed.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as is. Both adapters inflate the same two-line platform
            // layout, so text1 and text2 always exist. Passing false lets the ListView attach the
            // row itself.
            View row = convertView != null ? convertView : inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
            // Example: the first student, rank 1, name "aaa" and 10 questions, shows "1  aaa" with
            // two spaces, over "10".
            CTStudentListItem item = getItem(position);
            ((TextView) row.findViewById(android.R.id.text1)).setText(item.getRank() + "  " + item.getNickName());
            ((TextView) row.findViewById(android.R.id.text2)).setText(String.valueOf(item.getTotalTitles()));
            return row;
        }
    }

    /** The subject list: one row a subject of the activity's subjectItems, its name over its question count. */
    static class SubjectListAdapter extends BaseAdapter {
        private final LayoutInflater inflater;
        private final PersonalCTActivity activity;

        SubjectListAdapter(Context context, PersonalCTActivity activity) {
            inflater = LayoutInflater.from(context);
            this.activity = activity;
        }

        @Override
        public int getCount() {
            // Like the rank adapter, this reads the live list size on each call.
            return activity.subjectItems.size();
        }

        @Override
        public CTSubjectListItem getItem(int position) {
            return activity.subjectItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Same recycling rule as the rank adapter, with the same two-line layout.
            View row = convertView != null ? convertView : inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
            // Example: the first subject shows its name over "12", its question count turned into
            // text.
            CTSubjectListItem item = getItem(position);
            ((TextView) row.findViewById(android.R.id.text1)).setText(item.getSubjectName());
            ((TextView) row.findViewById(android.R.id.text2)).setText(String.valueOf(item.getTotalTitles()));
            return row;
        }
    }
}
