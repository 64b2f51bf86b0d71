/*
 * Shows a grid of books from a catalog request, with two tabs: recently browsed books kept in a
 * cache, and all books filtered by grade through a popup. onCreate builds the views and the grade
 * popup from cached state. loadBookList then fetches the catalog on a background executor and
 * returns to the UI thread to fill allBooks, refresh recentBooks and pick a tab. Tapping a book
 * opens the page-chooser screen and moves that book to the front of recentBooks. onDestroy writes
 * recentBooks back into the cache and saves it.
 */
package com.prinotix.turn.book;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import common.base.util.ScreenUtil;
import com.renrevex.popup.ListPopup;
import com.renrevex.popup.BasePopup;
import com.renrevex.paita.widget.UMengCountHelper;
import com.lorvaro.wedgit.UIUtils;
import com.prinotix.data.api.HttpRequest;
import com.prinotix.data.api.HttpResult;
import com.prinotix.data.dao.DataAccessDao;
import com.prinotix.data.dto.BookCacheData;
import com.prinotix.data.dto.BookListResultBean;
import com.prinotix.turn.ParentActivity;
import com.prinotix.turn.R;
import com.prinotix.turn.book.pagelist.BookPageListActivity;
import com.prinotix.turn.util.TaskExecutor;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class BookIndexActivity extends ParentActivity {

	private GridView bookGrid;
	private List<BookListResultBean.ListBean> allBooks = new ArrayList<BookListResultBean.ListBean>();
	private List<BookListResultBean.ListBean> recentBooks = new ArrayList<BookListResultBean.ListBean>();
	private BookAdapter adapter;
	/**
	 * Request code that onActivityResult checks before passing the returned intent to
	 * BookPageListActivity.handleResult.
	 */
	private static final int REQUEST_BOOK_PAGE =  1024;
	TextView hintText;
	TextView gradeText;
	ImageView arrowImage;
	List<String> gradeNames = new ArrayList<String>();
	/**
	 * Created during field setup on the UI thread, so posted runnables run there; onDestroy clears
	 * anything still pending.
	 */
	Handler handler = new Handler();
	private ListPopup gradePopup;

	private BookCacheData cache;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_book_index);
		initViews();
		loadBookList();
		UMengCountHelper.getInstance(this).onEvent("summer_book_open_book_list");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode == REQUEST_BOOK_PAGE && resultCode == RESULT_OK){
			if(data!=null){
				 BookPageListActivity.handleResult(this,data);
			}
		}
	}

	private void initViews() {
		setTitleBarText("暑假作业");
		hintText = (TextView) bind(R.id.tv_hint);

		bookGrid = (GridView) bind(R.id.grid_books);
		adapter = new BookAdapter(this);
		bookGrid.setAdapter(adapter);

		gradeText = (TextView) bind(R.id.btn_right1);
		arrowImage = (ImageView) bind(R.id.img_right_arror);
		gradeNames.clear();
		String[] stringArray = {"全年级", "一年级", "二年级", "三年级", "四年级", "五年级", "六年级", "七年级", "八年级", "九年级", "高一", "高二", "高三"};
		gradeNames.addAll(Arrays.asList(stringArray));

		// The activity changes this shared cache object in place, and onDestroy asks
		// BookCacheManager to save it.
		cache = BookCacheManager.getInstance(this).getCacheData();

		// The empty default list is replaced only when the cache holds at least one recent book,
		// so recentBooks is never null.
		if(cache.getRecentBroswedList()!=null && cache.getRecentBroswedList().size()>0){
			recentBooks = cache.getRecentBroswedList();
		}

		gradePopup = new ListPopup(this);
		gradePopup.setSelectable(true);
		gradePopup.setItems(gradeNames);
		String lastGrade = cache.getLastVisitGrade();
		if(TextUtils.isEmpty(lastGrade)){
			// Grades 0 to 12 index the 13 entries of gradeNames; any other value falls back to
			// index 0, the all-grades entry. For example, grade 3 picks the fourth entry, and
			// grade 13 picks the first.
			int myGrade = DataAccessDao.getInstance().getUserInfo().getGrade();
			if(myGrade < 0 || myGrade > 12){
				myGrade = 0;
			}
			lastGrade = gradeNames.get(myGrade);
		}

		gradeText.setText(lastGrade);
		gradePopup.setSelectedItem(lastGrade);
		gradePopup.setOnItemChoseListener(new BasePopup.OnItemChoseListener() {
			@Override
			public void onChose(int position, String name) {
				filterByGrade(name);
			}
		});
		gradePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				rotateArrow(false);
			}
		});

		// With cached recent books, a simulated click opens the recent tab through onClick.
		// loadBookList switches to all books only if recentBooks ends up empty.
		if(recentBooks.size()>0){
			findViewById(R.id.radio_recent_books).performClick();
		}
	}

	private void showHint(boolean show, String text){
		if(show){
			if(TextUtils.isEmpty(text)){
				text = "这里空空如也";
			}
			hintText.setText(text);
			hintText.setVisibility(View.VISIBLE);
		}else{
			hintText.setVisibility(View.GONE);
		}
	}

	private void filterByGrade(String name){
		gradeText.setText(name);
		List<BookListResultBean.ListBean> result = new ArrayList<BookListResultBean.ListBean>();
		// The all-grades entry skips filtering and hands allBooks itself to the adapter, so later
		// changes to allBooks show in the grid.
		if(name.equals("全年级")){
			result = allBooks;
		}else {
			for(BookListResultBean.ListBean item : allBooks){
				// Names are compared exactly, so each entry only matches books whose grade name is
				// identical.
				if(item.getGradeName().equals(name)){
					result.add(item);
				}
			}
		}
		// The adapter keeps this list reference rather than a copy.
		adapter.setBooks(result);
		adapter.notifyDataSetChanged();
		showHint(false, "");

		// The hint is hidden first, so it stays visible only when the chosen grade has no books.
		if(result.size()<=0){
			showHint(true, "该年级还没有书籍");
		}

		// Kept in the cache object so the next initViews can restore this grade.
		cache.setLastVisitGrade(name);
	}

	/**
	 * Handles the two tab radios, the grade button and the back button; the tab cases also run
	 * when initViews or loadBookList calls performClick.
	 */
	public void onClick(View v){
		switch (v.getId()){
			case R.id.radio_recent_books:
				showHint(false, "");
				gradeText.setVisibility(View.INVISIBLE);
				arrowImage.setVisibility(View.INVISIBLE);
				adapter.setBooks(recentBooks);
				adapter.notifyDataSetChanged();
				if(recentBooks.size()==0){
					showHint(true, "最近没有浏览书籍");
				}

				break;
			case R.id.radio_all_books:
				showHint(false, "");
				gradeText.setVisibility(View.VISIBLE);
				arrowImage.setVisibility(View.VISIBLE);
				// The grade text currently shown is reused as the filter key, so the last chosen
				// grade is applied again when the tab returns.
				filterByGrade(gradeText.getText().toString());
				break;
			case R.id.btn_right1:
				rotateArrow(true);
				gradePopup.show(gradeText);
				break;
			case R.id.btn_back:
				onBackPressed();
				break;
			default:
				break;
		}
	}

	/**
	 * Turns the arrow from 0 to 180 degrees when the popup opens, and from 180 back to 0 when it
	 * is dismissed, each over 500 ms.
	 */
	private void rotateArrow(boolean rotate){

		float from = 0f;
		float to = 180f;
		if(!rotate){
			from = 180f;
			to = 0f;
		}

		if(arrowImage!=null) {
			ObjectAnimator animator = ObjectAnimator.ofFloat(arrowImage, "rotation", from, to);
			animator.setDuration(500);
			animator.start();
		}

	}

	private void loadBookList() {

		final Dialog progressDialog = UIUtils.getLFTProgressDialog(this);
		progressDialog.setCanceledOnTouchOutside(false);
		// Cancelling the dialog, for example with back, closes the whole screen.
		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				dialog.dismiss();
				finish();
			}
		});
		progressDialog.show();
		// Closes the dialog after 500 ms whether or not the request has finished; the UI callback
		// dismisses it again.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				progressDialog.dismiss();
			}
		}, 500);

		TaskExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				final HttpResult result = new HttpResult();
				JSONObject object = HttpRequest.getInstance().getBookCatalog();
				try {
					if (object != null) {
						if (object.getBoolean("success")) {
							result.success = true;
							result.jsonObject = object;
						} else {
							result.message = object.getString("message");
						}
					} else {
						result.message = "获取书籍列表失败";
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The grid, the lists and the toasts are touched only on the UI thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (progressDialog != null) {
							progressDialog.dismiss();
						}

						if (result.success) {
							BookListResultBean listResultBean = JSON.parseObject(result.jsonObject.toString(), BookListResultBean.class);
							allBooks.clear();
							allBooks.addAll(listResultBean.getList());
							// An explicit iterator lets entries be removed during the walk.
							// Entries equal to a catalog book are swapped for the catalog's object
							// at the same position, and the others are dropped. For example,
							// recent [A, B] with a catalog holding only A becomes [A'].
							for(Iterator<BookListResultBean.ListBean> iterator = recentBooks.iterator(); iterator.hasNext(); ){
								BookListResultBean.ListBean item = iterator.next();
								if(allBooks.contains(item)){
									int newIndex = allBooks.indexOf(item);
									int oldIndex = recentBooks.indexOf(item);
									recentBooks.set(oldIndex, allBooks.get(newIndex));
								}else{
									iterator.remove();
								}
							}
							// Refreshes whichever list the adapter holds, which may be
							// recentBooks.
							adapter.notifyDataSetChanged();
							//初始默认选择“所有书籍”，如果没有最近浏览书籍
							if(recentBooks.size()<=0) {
								findViewById(R.id.radio_all_books).performClick();
							}
						} else {
							UIUtils.toast(result.message);
						}

						// Runs on failure too, so the cache then gets allBooks with its earlier
						// contents, which are cleared only on success.
						cache.setItemList(allBooks);
					}
				});
			}
		});
	}

	class BookAdapter extends BaseAdapter{

		private Context context;
		private int screenWidth;
		private List<BookListResultBean.ListBean> books = new ArrayList<BookListResultBean.ListBean>();

		public BookAdapter(Context context) {
			this.context = context;
			this.screenWidth = ScreenUtil.getScreenWidth(context);
			UIUtils.measureView(bookGrid);
			books.clear();
			// allBooks is still empty when initViews builds the adapter, so the grid starts empty
			// until a tab is chosen.
			books.addAll(allBooks);
		}

		/**
		 * Stores the reference without copying; callers must call notifyDataSetChanged afterwards.
		 */
		public void setBooks(List<BookListResultBean.ListBean> books){
			this.books = books;
		}

		@Override
		public int getCount() {
			return books.size();
		}

		@Override
		public Object getItem(int position) {
			return books.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			BookViewHolder holder;
			// 每次都重新创建item视图，不复用convertView
			if (true) {
				holder = new BookViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.list_item_book_page, null);
				holder.cover = (ImageView) convertView.findViewById(R.id.img_book_cover);
				holder.grade = (TextView) convertView.findViewById(R.id.tv_book_grade);
				holder.name = (TextView) convertView.findViewById(R.id.tv_book_name);
				holder.subject = (TextView) convertView.findViewById(R.id.tv_book_subject);
				holder.description = (TextView) convertView.findViewById(R.id.tv_book_descritpion);

				convertView.setTag(holder);
			} else {
				holder = (BookViewHolder) convertView.getTag();
			}

			final BookListResultBean.ListBean item = books.get(position);

			// Only books with a vipFree value of 1 show the description label.
			if(item.getVipFree() == 1){
				holder.description.setVisibility(View.VISIBLE);
			}else{
				holder.description.setVisibility(View.GONE);
			}

			int paddingLeft = bookGrid.getPaddingLeft();
			int paddingRight = bookGrid.getPaddingRight();
			// Three columns share the screen width, minus the grid padding and 2 dp on each side.
			// For example, width 1080, padding 10+10 and 2 dp as 6 px give 360 - 20 - 12 = 328 px,
			// and a height of 4 * 328 / 3 = 437 px.
			int width = (screenWidth / 3 - (paddingLeft + paddingRight) - UIUtils.dp2px(context, 2) * 2);
			int height = 4 * width / 3;

			ViewGroup.LayoutParams params = holder.cover.getLayoutParams();
			params.width = width;
			params.height = height;
			holder.cover.setLayoutParams(params);

			Picasso.with(context)
					.load(item.getImage())
					.error(R.drawable.img_load_fail)
					.placeholder(R.drawable.empty_photo)
					.centerCrop()
					.noFade()
					.config(Bitmap.Config.RGB_565)
					.fit()
					.into(holder.cover);


			holder.subject.setText(item.getSubjectName()+"");
			holder.name.setText(item.getName() + "");
			holder.grade.setText(item.getGradeName() + "");

			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					final int bookId = item.getId();
					Intent intent = new Intent(context, BookPageChoseActivity.class);
					intent.putExtra("KEY_BOOKID", bookId);
					intent.putExtra("KEY_FROM", 1);
					startActivity(intent);

					// Removing an equal entry before inserting at the front keeps the list free of
					// duplicates. For example, tapping C in [A, B, C] gives [C, A, B]. The grid is
					// not refreshed here.
					if (recentBooks.contains(item)) {
						recentBooks.remove(item);
					}
					recentBooks.add(0, item);


					UMengCountHelper.getInstance(context).onEvent("summer_book_visit_book_pages");
				}
			});

			// Gives each cell the computed cover width so it matches the column.
			GridView.LayoutParams layoutParams = new GridView.LayoutParams(width, GridView.LayoutParams.WRAP_CONTENT);
			convertView.setLayoutParams(layoutParams);

			return convertView;
		}

		class BookViewHolder{
			ImageView cover;
			TextView grade;
			TextView name;
			TextView subject;
			TextView description;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the delayed dialog dismiss so it cannot run after the activity is destroyed.
		if(handler!=null){
			handler.removeCallbacksAndMessages(null);
		}
		// Writes the reordered recent list back before saving, so the next visit restores it.
		cache.setRecentBroswedList(recentBooks);
		BookCacheManager.getInstance(this).saveCache();
	}
}
