/*
 * Shows a full-screen PopupWindow holding one of three pickers: a deduplicated subject grid, a
 * subject grid paired with an edition grid, or a sectioned list with headers. Each show method
 * switches which grid or list is visible and installs a fresh adapter plus a click listener. That
 * listener stores the choice in selectedSubject or selectedEdition, reports it through
 * OnItemSelectListener and redraws the highlight. The select methods use the adapters the show
 * methods create, so a show call must come first. Dismissal by any path is forwarded to the
 * listener given to setOnDismissListener3.
 */
package com.prinotix.turn.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinotix.data.dto.Popbean;
import com.prinotix.turn.R;
import com.prinotix.turn.book.adapt.PopupListAdapter;
import com.prinotix.turn.util.section.Section;
import com.prinotix.turn.view.PopGridView;

import java.util.ArrayList;
import java.util.List;

public class PopListUtil {

    private PopupWindow popupWindow;
    private Context context;
    private View rootView;
    private int backgroundColor = Color.BLACK;
    private TextView subjectView;
    private TextView editionView;
    private PopGridView subjectGrid;
    private PopGridView editionGrid;

    private List<String> subjects;
    private List<String> editions;

    /**
     * Current choices. The subject field also serves as the highlighted title for the section
     * list, since selectSection and SectionAdapter share it.
     */
    private String selectedSubject = "";
    private String selectedEdition = "";

    private PopupWindow.OnDismissListener dismissListener;

    private PopupListAdapter subjectAdapter;
    private PopupListAdapter editionAdapter;
    /**
     * Remembered so every show method can reapply the same filter-row visibility after switching
     * views.
     */
    private boolean filtersVisible = false;
    private RecyclerView sectionRecycler;
    private SectionAdapter sectionAdapter;
    private OnItemSelectListener callback;
    private int sectionStyle = Color.WHITE;
    /**
     * Adapter position of the last section picked while sectionStyle is 2; header rows count
     * toward it.
     */
    private int selectedSectionPosition=0;

    public PopListUtil(Context context) {
        this.context = context;
        initView();
    }

    public void setOnDismissListener3(PopupWindow.OnDismissListener l) {
        dismissListener = l;
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    /**
     * Tapping the popup's root view closes it. Because the window fills its parent, this covers
     * any tap the child views do not consume.
     */
    public void initView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.view_poplist, null);
        subjectView = rootView.findViewById(R.id.tv_subject);
        sectionRecycler = rootView.findViewById(R.id.rv_hw);
        sectionRecycler.setLayoutManager(new LinearLayoutManager(context));
        editionView = rootView.findViewById(R.id.tv_edition);
        subjectGrid = rootView.findViewById(R.id.gv_subject);
        editionGrid = rootView.findViewById(R.id.gv_edition);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        popupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Wraps the external listener so it can be set or replaced after the window exists.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }
        });
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A non-null background, together with the focusable and outside-touchable flags, lets
        // outside touches and the back key dismiss the window.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.update();
    }

    /**
     * Only the labels and the edition grid are toggled; the show methods control the subject
     * grid's visibility.
     */
    public boolean setFiltersVisible(boolean visible) {
        filtersVisible = visible;
        if (filtersVisible) {
            subjectView.setVisibility(View.VISIBLE);
            editionView.setVisibility(View.VISIBLE);
            editionGrid.setVisibility(View.VISIBLE);
        } else {
            subjectView.setVisibility(View.GONE);
            editionView.setVisibility(View.GONE);
            editionGrid.setVisibility(View.GONE);
        }
        return filtersVisible;
    }

    /**
     * Duplicates are dropped in first-seen order, e.g. [A, B, A] becomes [A, B]. A null list
     * leaves the popup as it was.
     */
    public void showSubjects(List<String> datas) {
        if(datas==null)return;
        this.subjects = new ArrayList<>();
        for (String data : datas) {
            if (!subjects.contains(data)) {
                subjects.add(data);
            }
        }
        subjectGrid.setVisibility(View.VISIBLE);
        sectionRecycler.setVisibility(View.GONE);
        subjectAdapter = new PopupListAdapter(context, subjects);
        subjectGrid.setAdapter(subjectAdapter);
        setFiltersVisible(filtersVisible);
        // The reported number is the clicked grid position; the callback runs before the highlight
        // is redrawn and the popup closes.
        subjectGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if(subjects!=null ) {
                    selectedSubject = subjects.get(i);
                }
                if(callback!=null) {
                    callback.onItemSelected(i, selectedSubject);
                }
                selectSubject(selectedSubject);
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Both lists must be non-null; each is deduplicated the same way as in showSubjects.
     */
    public void showSubjectsAndEditions(List<String> subjectDatas, List<String> editionDatas) {
        subjects = new ArrayList<>();
        for (String data : subjectDatas) {
            if (!subjects.contains(data)) {
                subjects.add(data);
            }
        }
        editions = new ArrayList<>();
        for (String data : editionDatas) {
            if (!editions.contains(data)) {
                editions.add(data);
            }
        }


        subjectGrid.setVisibility(View.VISIBLE);
        sectionRecycler.setVisibility(View.GONE);
        subjectAdapter = new PopupListAdapter(context, subjects);
        subjectGrid.setAdapter(subjectAdapter);

        editionAdapter = new PopupListAdapter(context, editions);
        editionGrid.setAdapter(editionAdapter);

        setFiltersVisible(filtersVisible);

        // Picking a subject reports tab 1, clears the edition choice and keeps the popup open so
        // an edition can follow.
        subjectGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if(subjects!=null) {
                    selectedSubject = subjects.get(i);
                }
                if(callback!=null) {
                    callback.onItemSelected(1, selectedSubject);
                }
                selectSubjectAndEdition(selectedSubject,"");
            }
        });
        // Picking an edition reports tab 2 with the edition text, highlights the pair and closes
        // the popup.
        editionGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if(editions!=null) {
                    selectedEdition = editions.get(i);
                }
                if(callback!=null) {
                    callback.onItemSelected(2, selectedEdition);
                }
                selectSubjectAndEdition(selectedSubject, selectedEdition);
                popupWindow.dismiss();
            }
        });
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    /**
     * Needs the subject adapter from showSubjects or showSubjectsAndEditions; redraws the whole
     * grid so the old highlight clears.
     */
    public void selectSubject(String subject) {
        selectedSubject=subject;
        subjectAdapter.setSelected(selectedSubject);
        subjectAdapter.notifyDataSetChanged();
    }

    /**
     * Needs both adapters, which only showSubjectsAndEditions creates.
     */
    public void selectSubjectAndEdition(String subject, String edition) {
        selectedSubject =subject;
        selectedEdition=edition;
        subjectAdapter.setSelectedPair(selectedSubject,selectedEdition);
        editionAdapter.setSelectedPair(selectedSubject,selectedEdition);
        subjectAdapter.notifyDataSetChanged();
        editionAdapter.notifyDataSetChanged();
    }

    /**
     * Writes the shared selectedSubject that SectionAdapter.convert compares titles against, then
     * rebinds every row; showSections must have run.
     */
    public void selectSection(String section){
        selectedSubject =section;
        sectionAdapter.notifyDataSetChanged();
    }

    public void onIndexChanged(int index) {
    }

    public void setCallback(OnItemSelectListener callback) {
        this.callback=callback;
    }

    /**
     * One layout serves both items and headers; convert and convertHead style them differently.
     */
    public void showSections(List<Section<Popbean.SubBean>> sections,int sectionStyle){
        this.sectionStyle=sectionStyle;
        subjectGrid.setVisibility(View.GONE);
        sectionRecycler.setVisibility(View.VISIBLE);
        sectionAdapter = new SectionAdapter(R.layout.item_pop_section,R.layout.item_pop_section,sections);
        sectionRecycler.setAdapter(sectionAdapter);
        setFiltersVisible(filtersVisible);
        sectionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Header rows ignore taps. For items, the reported number is the adapter position,
                // which counts headers, e.g. the first item under the first header is position 1.
                Section<Popbean.SubBean> section= (Section<Popbean.SubBean>) adapter.getItem(position);
                if(section!=null){
                    if(section.isHeader){
                       return;
                    }else{
                        selectedSubject=section.t.getSubTitle();
                        if(callback!=null) {
                            callback.onItemSelected(position, selectedSubject);
                        }
                        // This reads the parameter, which shadows the field and holds the same
                        // value.
                        if(sectionStyle==2)selectedSectionPosition=position;
                        selectSection(selectedSubject);
                        popupWindow.dismiss();
                    }
                }
            }
        });
    }

    public void showAt(View view){
      showAtOffset(view,0,0);
    }

    /**
     * Nothing is shown unless the anchor's context is an Activity. The height is the space left
     * below the anchor: with an available height of 1920, an anchor top of 200 and an anchor
     * height of 100, the popup gets 1620, then it is placed below the anchor shifted by xOff and
     * yoff.
     */
    public void showAtOffset(View anchor,int xOff,int yoff){
        if (anchor.getContext() instanceof Activity) {
            Activity activity = (Activity) anchor.getContext();

            final int y = WindowMetrics.getAvailableHeight(activity);

            final int[] location = new int[2];

            anchor.getLocationOnScreen(location);

            final int height = y - location[1] - anchor.getHeight();
            popupWindow.setHeight(height);
            popupWindow.showAsDropDown(anchor,xOff,yoff);
        }
    }

    /**
     * Renders Section entries, binding item rows and header rows separately.
     */
    public class SectionAdapter extends BaseSectionQuickAdapter<Section<Popbean.SubBean>,BaseViewHolder> {
        private SectionAdapter(int layoutResId, int sectionHeadResId, List<Section<Popbean.SubBean>> data) {
            super(layoutResId, sectionHeadResId,data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Section<Popbean.SubBean> item) {
            // Every bind first resets the colour, background and hint so a recycled row does not
            // keep an earlier highlight. Only the row whose subtitle equals selectedSubject turns
            // blue and passes true as the hint's setGone flag.
            Popbean.SubBean data = item.t;
            if(data!=null) {
                helper.setText(R.id.tv_title, data.getSubTitle())
                        .setTextColor(R.id.tv_title, mContext.getResources().getColor(R.color.black));
                View view = helper.getView(R.id.lin_view);
                view.setBackgroundResource(R.drawable.sel_item_white);
                if (data.getSubTitle().equals(selectedSubject)) {
                    helper.setGone(R.id.tv_hint, true);
                    helper.setTextColor(R.id.tv_title, mContext.getResources().getColor(R.color.blue_bg));
                } else {
                    helper.setGone(R.id.tv_hint, false);
                }
            }

        }

        @Override
        protected void convertHead(BaseViewHolder helper, Section<Popbean.SubBean> item) {
            // Headers show their text in grey on a light grey background.
            helper.setText(R.id.tv_title, item.header)
                    .setTextColor(R.id.tv_title, mContext.getResources().getColor(R.color.grey));
            View view = helper.getView(R.id.lin_view);
            view.setBackgroundResource(R.color.light_grey);
        }


    }


    /**
     * tabNo is the clicked position for showSubjects and showSections, and a fixed 1 or 2 for
     * subjects and editions in showSubjectsAndEditions.
     */
    public interface OnItemSelectListener {
        void onItemSelected(int tabNo, String data);
    }
}
