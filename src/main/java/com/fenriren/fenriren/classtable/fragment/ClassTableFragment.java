/*
 * Shows a weekly class timetable: a header row of dates, a column of section numbers 1 to 12, and
 * seven day panels filled with course blocks. On first visibility the static grid is built and the
 * course list is requested for the stored userId and role. The response is split by week into
 * courseModels, one list per day, and initWeekCourseView turns those lists into views once the
 * request completes. Pulling to refresh clears the day panels and repeats the request, so
 * courseModels and the panels are rebuilt together on each load.
 */
package com.fenriren.fenriren.classtable.fragment;

import android.graphics.Color;
import android.os.Build;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;

import com.fenriren.fenriren.R;
import com.fenriren.fenriren.classtable.model.CourseModel;
import com.fenriren.fenriren.classtable.util.ColorUtils;
import com.fenriren.fenriren.custom.CornerTextView;
import com.fenriren.fenriren.mine.activity.MessageCenterActivity;
import com.fenriren.fenriren.net.HttpManager;
import com.dralalia.xldutils.fragment.BaseLazyFragment;
import com.dralalia.xldutils.net.utils.ResultDataSubscriber;
import com.dralalia.xldutils.utils.ActivityUtil;
import com.dralalia.xldutils.utils.DensityUtil;
import com.dralalia.xldutils.utils.SharedPreferencesUtils;
import com.dralalia.xldutils.utils.TimeUtils;
import com.dralalia.xldutils.utils.Toast;
import com.dralalia.xldutils.utils.Utils;
import com.dralalia.xldutils.view.TitleBar;

import io.reactivex.Flowable;
import io.reactivex.annotations.NonNull;
import io.reactivex.flowables.GroupedFlowable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.reactivestreams.Subscription;

/**
 * 课表
 */

public class ClassTableFragment extends BaseLazyFragment {
  /**
   * Pixel height of one section row. It is read from the same dimen as the section labels so
   * course blocks line up with them.
   */
  private int itemHeight;
  @BindView(R.id.titleBar) TitleBar   titleBar;
  @BindView(R.id.weekNames) LinearLayout weekNames;
  @BindView(R.id.topView) TextView topView;
  @BindView(R.id.sections) LinearLayout sections;
  @BindView(R.id.mFreshLayout) SwipeRefreshLayout mFreshLayout;
  /**
   * Index i holds the panel for week value i+1, matching courseModels[i].
   */
  @BindViews({R.id.weekPanel_1,R.id.weekPanel_2,R.id.weekPanel_3,R.id.weekPanel_4,
      R.id.weekPanel_5,R.id.weekPanel_6,R.id.weekPanel_7}) List<LinearLayout> mWeekViews;

  /**
   * Number of section labels drawn; course blocks are not limited by it.
   */
  private int     maxSection = 12;

  //一周的课程表列表
  private List<CourseModel>[] courseModels = new ArrayList[7];


  @Override
  protected int getContentViewLayoutID() {
    return R.layout.fragment_class_table;
  }

  @Override
  protected void onFirstVisibleToUser() {
    // initView also starts the first request. itemHeight is read right after it and is only used
    // when course blocks are built from the response.
    initView();
    itemHeight= getResources().getDimensionPixelSize(R.dimen.sectionHeight);
    initWeekNameView();
    initSectionView();
    setRefreshListener();
  }

  @Override
  protected void onVisibleToUser() {

  }

  @Override
  protected void onInvisibleToUser() {

  }



  @Override
  public void onStart() {
    // From Lollipop on, content is drawn under a transparent status bar, and topView is sized to
    // the status bar height so the title sits below it. On older versions topView is hidden
    // instead.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
      Window window = getActivity().getWindow();
      window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
      window.getDecorView().setSystemUiVisibility(option);
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      window.setStatusBarColor(Color.TRANSPARENT);
      setTopViewHeight();
    } else {
      topView.setVisibility(View.GONE);
    }
    super.onStart();
  }

  private void initView() {
    titleBar.setTitle("课程表");
    titleBar.showLeft(false);
    titleBar.setTitleColor(R.color.tabbottom_selcet_true);
    titleBar.addRightButton(R.mipmap.icon_message_tip_orage, new View.OnClickListener() {
      @Override
      public void onClick (View v) {
          ActivityUtil.create(getActivity()).go(MessageCenterActivity.class).start();

      }
    });
    getCoursetTable();
  }

  //透明状态栏，加高topView防止title往上跑
  private void setTopViewHeight () {
    ViewGroup.LayoutParams relParams = topView.getLayoutParams();
    relParams.height = Utils.getStatusHeightPx(getActivity());
    topView.setLayoutParams(relParams);
  }

  private void setRefreshListener () {
    mFreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        // Old course blocks are removed first, since initWeekPanel only appends views.
        clearChildView();
        getCoursetTable();
      }
    });
  }

  private void initWeekCourseView() {
    for (int i = 0; i < mWeekViews.size(); i++) {
      initWeekPanel(mWeekViews.get(i),courseModels[i]);
    }
  }



  /**
   * Stacks one block per course down the day panel. Each block is itemHeight times the span tall,
   * and its top margin is the gap since the end of the previous course. Example: sections 3 (span
   * 2) then 7 (span 1) give the first block a margin of 2 rows and a height of 2 rows, and the
   * second a margin of 7-(3+2)=2 rows and a height of 1 row. The list must be in ascending section
   * order without overlaps for these margins to be right.
   */
  public void initWeekPanel(LinearLayout ll, final List<CourseModel> data) {
    if(ll==null || data==null || data.size()<1){
      return;
    }
    CourseModel lastCourse = data.get(0);
    for (int i = 0; i <data.size() ; i++) {
      final CourseModel courseModel = data.get(i);
      // A course with a section or span of zero ends the loop, so none of that day's later courses
      // are drawn.
      if(courseModel.getSection()==0 || courseModel.getSectionSpan()==0){
        return;
      }
      FrameLayout frameLayout =  new FrameLayout(getActivity());
      CornerTextView tv = new CornerTextView(getActivity(),
          ColorUtils.getCourseBgColor(courseModel.getCourseFlag()),
          DensityUtil.dip2px(getActivity(),5));
      LinearLayout.LayoutParams  frameLp = new LinearLayout.LayoutParams(
          LinearLayout.LayoutParams.MATCH_PARENT,
          itemHeight*courseModel.getSectionSpan()
      );
      LinearLayout.LayoutParams  tvLp = new LinearLayout.LayoutParams(
          LinearLayout.LayoutParams.MATCH_PARENT,
          LinearLayout.LayoutParams.MATCH_PARENT
      );
      // Sections are 1-based, so the first course is offset by section-1 rows from the panel top.
      if(i==0){
        frameLp.setMargins(0, itemHeight*(courseModel.getSection()-1),0,0);
      }else {
        frameLp.setMargins(0,
            (itemHeight*(courseModel.getSection()-(lastCourse.getSection()+lastCourse.getSectionSpan()))),
            0,0);
      }
      tv.setLayoutParams(tvLp);
      tv.setGravity(Gravity.CENTER);
      tv.setTextSize(12);
      tv.setTextColor(Color.parseColor("#FFFFFF"));
      tv.setText(courseModel.getCourseName()+"("+courseModel.getClassRoom()+")");
      frameLayout.setLayoutParams(frameLp);
      frameLayout.addView(tv);
      frameLayout.setPadding(2,2,2,2);
      ll.addView(frameLayout);
      // Remembered so the next course's margin is measured from the end of this block.
      lastCourse = courseModel;
      tv.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick (View v) {
          showToast(courseModel.getCourseName());
        }
      });
    }
  }

  private void initSectionView() {
    // Labels 1 to maxSection, each as tall as itemHeight so they line up with the course blocks.
    for (int i = 1; i <=maxSection ; i++) {
      TextView tvSection = new TextView(getActivity());
      LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
          LinearLayout.LayoutParams.WRAP_CONTENT,
          getResources().getDimensionPixelSize(R.dimen.sectionHeight));
      lp.gravity = Gravity.CENTER;
      tvSection.setGravity(Gravity.CENTER);
      tvSection.setText(String.valueOf(i));
      tvSection.setLayoutParams(lp);
      sections.addView(tvSection);
    }
  }

  /**
   * Builds eight header cells. Cell 0 shows the current month with a narrower weight, and cells 1
   * to 7 show the weekday and the day number from dates.get(i-1). intToZH(7) yields 日, so the last
   * cell reads 周日.
   */
  private void initWeekNameView() {
    List<Date> dates = TimeUtils.dateToWeek(new Date());
    for (int i = 0; i <mWeekViews.size()+1 ; i++) {
      TextView tvWeekName = new TextView(getActivity());
      tvWeekName.setTextColor(Color.parseColor("#333333"));
      LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
          0, LinearLayout.LayoutParams.MATCH_PARENT);
      lp.gravity = Gravity.CENTER;
      if(i!=0){
        lp.weight = 1;
        tvWeekName.setText(String.format(Locale.CHINA,"周%s\n%d日",
            intToZH(i),TimeUtils.getTimeDay(dates.get(i-1).getTime())));
        // getWeekDay numbers Monday 1 to Sunday 7, the same as the header index, so only today's
        // cell gets the highlight colour.
        if (i==getWeekDay()){
          tvWeekName.setBackgroundColor(Color.parseColor("#A3EE9C"));
        }else {
          tvWeekName.setBackgroundColor(getResources().getColor(R.color.class_table_bg));
        }
      }else {
        lp.weight=0.8f;
        tvWeekName.setText(getMonth()+"\n月");
      }
      tvWeekName.setGravity(Gravity.CENTER);
      tvWeekName.setLayoutParams(lp);
      weekNames.addView(tvWeekName);
    }
  }

  public int getWeekDay(){
    // Calendar gives Sunday 1 to Saturday 7. Subtracting 1 makes Monday 1 and Sunday 0, and the 0
    // is then moved to 7.
    int w=Calendar.getInstance().get(Calendar.DAY_OF_WEEK)-1;
    if(w<=0){
      w = 7;
    }
    return w;
  }
  public int getMonth(){
    Calendar cal=Calendar.getInstance();
    // Calendar.MONTH is zero-based, so January gives 1.
    return cal.get(Calendar.MONTH)+1;
  }

  private void clearChildView(){
    for (int i = 0; i <mWeekViews.size() ; i++) {
      // Empty panels are skipped.
      if(mWeekViews.get(i)!=null && mWeekViews.get(i).getChildCount()>0){
        mWeekViews.get(i).removeAllViews();
      }
    }
  }

  /**
   * 把阿拉伯数字转换成汉语（例子:把12345转换成一万二千三百四十五），七转换成"日"
   * @param value：传入的数值
   **/
  public static String intToZH(int value){
    //对数字处理所需要用的数据
    String[] Units = {"","十","百","千","万","十","百","千","亿","十"};
    String[] nums = {"零","一","二","三","四","五","六","七","八","九"};
    String zhValue = "";
    int l = 0;
    // Digits are read from the least significant end, so index i is the place value and Units[i]
    // its unit word, while l is the digit just below. Example 105: i=0 gives 五; at i=1 the zero
    // follows a non-zero digit, giving 零五; i=2 gives 一百零五. Positions past index 9 match no branch
    // and are skipped.
    StringBuffer sbValue = new StringBuffer(String.valueOf(value));
    sbValue = sbValue.reverse();
    for (int i = 0; i < sbValue.length(); i++) {
      int num = Integer.valueOf(sbValue.substring(i, i+1));
      if(i != 0){
        l = Integer.valueOf(sbValue.substring(i-1, i));
      }

      if(i == 0){
        // A trailing zero is dropped unless the value is the single digit 0, which gives 零.
        if(num != 0 || sbValue.length() == 1)  {
          zhValue = nums[num];
        }
      }else if(i == 1||i == 2||i == 3||i == 5||i == 6||i == 7||i == 9){
        if(num != 0){
          zhValue = nums[num] + Units[i] + zhValue;
        }else{
          // A run of zeros writes 零 once, at the zero just above a non-zero digit.
          if(l != 0)
            zhValue = nums[num] + zhValue;
        }
      }else if(i == 4 || i == 8){
        // The 万 and 亿 places keep their unit even when their digit is zero.
        zhValue = Units[i] + zhValue;

        if((l != 0 && num == 0) || num != 0)
          zhValue = nums[num] + zhValue;
      }
    }
    // Only the value 7 maps to 七, which is turned into 日 for the Sunday header.
    if (zhValue.equals("七")){
      zhValue = "日";
    }
    return zhValue;
  }

  //从网络获取一周内的课程
  private void getCoursetTable(){
    // userId and role are read from shared preferences.
    int userId = SharedPreferencesUtils.getInt("userId");
    int role = SharedPreferencesUtils.getInt("role");
    HttpManager.getCoursetTable(userId,role)
        .doOnSubscribe(new Consumer<Subscription>() {
          @Override
          public void accept (@NonNull Subscription subscription) throws Exception {
            // Runs when the request is subscribed. It shows the spinner and gives each day a fresh
            // empty list, so courseModels has no null entries before a response arrives.
            mFreshLayout.setRefreshing(true);
            for (int i = 0; i <courseModels.length ; i++) {
              courseModels[i] = new ArrayList<>();
            }
          }
        })
    .subscribe(new ResultDataSubscriber<List<CourseModel>>() {
      @Override
      public void onSuccess(String msg, List<CourseModel> models) {
            // Flowable.fromIterable with no scheduler emits on subscribe, so all courses are
            // sorted into courseModels before onSuccess returns.
            Flowable.fromIterable(models)
                .doOnSubscribe(new Consumer<Subscription>() {
                  @Override
                  public void accept (@NonNull Subscription subscription) throws Exception {
                    // Clears the lists again so a response never adds to courses left from an
                    // earlier one.
                    for (int i = 0; i <courseModels.length ; i++) {
                      courseModels[i].clear();
                    }
                  }
                })
                .groupBy(new Function<CourseModel, Integer>() {//根据星期分组课表
                  @Override
                  public Integer apply (@NonNull CourseModel courseModel) throws Exception {
                    return courseModel.getWeek();
                  }
                }).subscribe(new Consumer<GroupedFlowable<Integer, CourseModel>>() {
              @Override
              public void accept (@NonNull GroupedFlowable<Integer, CourseModel> groupedFlowable)
                  throws Exception {
                int key = groupedFlowable.getKey();
                // Week values 1 to 7 go to index week-1. Groups with any other key are not
                // subscribed, so those courses are dropped.
                switch (key){
                  case 1:
                    groupedFlowable.subscribe(new Consumer<CourseModel>() {
                      @Override
                      public void accept (@NonNull CourseModel courseModel) throws Exception {
                        courseModels[0].add(courseModel);
                      }
                    });
                    break;
                  case 2:
                    groupedFlowable.subscribe(new Consumer<CourseModel>() {
                      @Override
                      public void accept (@NonNull CourseModel courseModel) throws Exception {
                        courseModels[1].add(courseModel);
                      }
                    });
                    break;
                  case 3:
                    groupedFlowable.subscribe(new Consumer<CourseModel>() {
                      @Override
                      public void accept (@NonNull CourseModel courseModel) throws Exception {
                        courseModels[2].add(courseModel);
                      }
                    });
                    break;
                  case 4:
                    groupedFlowable.subscribe(new Consumer<CourseModel>() {
                      @Override
                      public void accept (@NonNull CourseModel courseModel) throws Exception {
                        courseModels[3].add(courseModel);
                      }
                    });
                    break;
                  case 5:
                    groupedFlowable.subscribe(new Consumer<CourseModel>() {
                      @Override
                      public void accept (@NonNull CourseModel courseModel) throws Exception {
                        courseModels[4].add(courseModel);
                      }
                    });
                    break;
                  case 6:
                    groupedFlowable.subscribe(new Consumer<CourseModel>() {
                      @Override
                      public void accept (@NonNull CourseModel courseModel) throws Exception {
                        courseModels[5].add(courseModel);
                      }
                    });
                    break;
                  case 7:
                    groupedFlowable.subscribe(new Consumer<CourseModel>() {
                      @Override
                      public void accept (@NonNull CourseModel courseModel) throws Exception {
                        courseModels[6].add(courseModel);
                      }
                    });
                    break;

                }
              }
            });

      }

      @Override
      public void onComplete() {
        super.onComplete();
        mFreshLayout.setRefreshing(false);
        // Panels are built only here, after the spinner stops. On an error they stay as
        // clearChildView left them.
        initWeekCourseView();
      }

      @Override
      protected void onError(int code, String msg) {
        super.onError(code, msg);
        mFreshLayout.setRefreshing(false);
        // The server's message is shown to the user.
        Toast.create(context).show(msg);
      }
    });
  }
}
