/*
 * Builds and shows the app's popups over an Activity: a two-button confirm dialog, single- and
 * multiple-choice lists, a wage-type form and a three-level province, city and county picker. Each
 * show method inflates a layout, builds a CustomPopWindow through its builder and keeps it in its
 * own field. It then wires the buttons so that confirm passes the caller's code, plus either a
 * list of positions or a WageBean, to the one shared OnPopClickListener before calling dissmiss.
 * With no listener set, confirm only closes the popup. closePopWindow reaches every popup these
 * fields have recorded.
 */
package com.mivator.labor.common.utils;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivator.labor.R;
import com.mivator.labor.common.model.CodeCityInfo;
import com.mivator.labor.common.model.WageBean;
import com.mivator.labor.labor.adapter.job.MultipleSelectionAdapter;
import com.mivator.labor.labor.adapter.job.SelectCityAdapter;
import com.mivator.labor.labor.adapter.job.SingleSelectionAdapter;
import com.mivator.labor.labor.view.personMangement.CustomPopWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局弹窗公用类
 */
public class PopWindowUtil {
    //公用弹窗
    private CustomPopWindow updateAppPopWindow;
    //单选支弹窗
    private CustomPopWindow singleSelectionPopWindow;
    //多选支弹窗
    private CustomPopWindow multipleSelectionPopWindow;
    //薪资方式弹窗
    private CustomPopWindow wagePopWindow;
    //地点选择弹窗
    private CustomPopWindow locationPopWindow;

    /**
     * Context used to inflate layouts, resolve colors and drawables and show toasts, and whose
     * decor view anchors the confirm dialog; it is set once, in the constructor.
     */
    private Activity mActivity;
    //地点选择当前位置
    int positionType = 1;
    //弹窗点击回调
    private OnPopClickListener onPopClickListener;

    //公用弹窗点击监听
    public interface OnPopClickListener {
        //确认按钮点击
        void onClickOk(int code, List<Integer> positionList, WageBean wageBean);
    }

    /**
     * Private, so getSingleton is the only way to get an instance.
     */
    private PopWindowUtil(Activity activity) {
        mActivity = activity;
    }

    /**
     * Each call returns a new instance, so the popup fields, positionType and the listener belong
     * to that instance alone; a listener set on one instance never hears popups shown by another.
     */
    public static PopWindowUtil getSingleton(Activity activity) {
        return new PopWindowUtil(activity);
    }

    //关闭已打开的弹窗
    public void closePopWindow() {
        // Each field stays null until its show method has run once and afterwards holds the most
        // recently shown popup of that kind, so the null checks skip only kinds never shown.
        if (updateAppPopWindow != null)
            updateAppPopWindow.dissmiss();
        if (singleSelectionPopWindow != null)
            singleSelectionPopWindow.dissmiss();
        if (multipleSelectionPopWindow != null)
            multipleSelectionPopWindow.dissmiss();
        if (wagePopWindow != null)
            wagePopWindow.dissmiss();
        if (locationPopWindow != null)
            locationPopWindow.dissmiss();
    }

    //设置点击监听
    public void setOnPopClickListener(OnPopClickListener onPopClickListener) {
        // One listener serves every popup kind, and callers tell the sources apart by the code
        // they passed in. The click handlers read this field when they fire, so replacing it also
        // affects popups that are already open.
        this.onPopClickListener = onPopClickListener;
    }

    //公用确认弹窗
    public void showPopWindow(String contentString, String cancelString, String confirmString, int code) {
        // Unlike the other popups, this one is centered on the Activity's decor view rather than
        // anchored to a caller view.
        View mContentView = LayoutInflater.from(mActivity).inflate(R.layout.common_pop_layout, null);

        //创建并显示popWindow
        updateAppPopWindow = new CustomPopWindow.PopupWindowBuilder(mActivity)
                .setView(mContentView)
                .setFocusable(false)
                .setOutsideTouchable(false)
                .enableBackgroundDark(true)
                .create()
                .showAtLocation(mActivity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        //初始化控件
        TextView confirm = (TextView) mContentView.findViewById(R.id.update_app_popWindow_ok);
        TextView cancel = (TextView) mContentView.findViewById(R.id.update_app_popWindow_cancel);
        TextView contentTextView = (TextView) mContentView.findViewById(R.id.update_app_popWindow_title);

        // The three texts come straight from the caller, so one layout serves any yes/no question.
        confirm.setText(confirmString);
        cancel.setText(cancelString);
        contentTextView.setText(contentString);

        // Confirm reports only the code, with a null position list and a null WageBean. The
        // listener runs before dissmiss.
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPopClickListener != null)
                    onPopClickListener.onClickOk(code, null, null);
                updateAppPopWindow.dissmiss();
            }
        });
        // Cancel calls dissmiss without calling the listener, so the caller never receives its
        // code for a cancelled dialog.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateAppPopWindow.dissmiss();
            }
        });
    }

    /**
     * 单选 popWindow
     *
     * @param view           view
     * @param dataList       横排数据列表
     * @param code           标识码
     * @param checkPosition  默认选择位置
     */
    public void showSingleSelectionPopWindow(View view, List<String> dataList, final int code, int checkPosition) {
        // The single-choice popup shares this layout with the multiple-choice one and is anchored
        // to the caller's view with Gravity.FILL.
        View mContentView = LayoutInflater.from(mActivity).inflate(R.layout.activity_entry_post_information_choose_other_pop, null);

        //创建并显示popWindow
        singleSelectionPopWindow = new CustomPopWindow.PopupWindowBuilder(mActivity)
                .setView(mContentView)
                .setFocusable(false)
                .setOutsideTouchable(false)
                .enableBackgroundDark(true)
                .create()
                .showAtLocation(view, Gravity.FILL, 0, 0);

        TextView confirm = (TextView) mContentView.findViewById(R.id.definite_text_view);
        TextView cancel = (TextView) mContentView.findViewById(R.id.cancel_text_view);
        RecyclerView recyclerView = (RecyclerView) mContentView.findViewById(R.id.content_recycler_view);
        // checkPosition is handed to the adapter as the preselected row; after that, the adapter
        // alone holds the selection.
        final SingleSelectionAdapter adapter = new SingleSelectionAdapter(mActivity, dataList, checkPosition);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter reports the choice as the first entry of a list, and a negative
                // value blocks confirmation. For example, if that entry is -1, a toast appears,
                // the listener is not called and the popup stays open so a row can still be
                // picked.
                if (adapter.getSelectPositionList().get(0) >= 0) {
                    if (onPopClickListener != null)
                        onPopClickListener.onClickOk(code, adapter.getSelectPositionList(), null);
                    singleSelectionPopWindow.dissmiss();
                } else {
                    ToastUtils.showShort(mActivity, "选项不能为空");
                }
            }
        });
        // Cancel closes without reporting.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                singleSelectionPopWindow.dissmiss();
            }
        });
    }

    /**
     * 多选 popWindow
     *
     * @param view          view
     * @param dataList      横排数据列表
     * @param code          标识码
     * @param checkPosition 默认选择位置到匹配位置集合
     */
    public void showMultipleSelectionPopWindow(View view, List<String> dataList, final int code, List<Integer> checkPosition) {
        // Same layout and anchoring as the single-choice popup, with a multiple-choice adapter
        // behind the list.
        View mContentView = LayoutInflater.from(mActivity).inflate(R.layout.activity_entry_post_information_choose_other_pop, null);

        //创建并显示popWindow
        multipleSelectionPopWindow = new CustomPopWindow.PopupWindowBuilder(mActivity)
                .setView(mContentView)
                .setFocusable(false)
                .setOutsideTouchable(false)
                .enableBackgroundDark(true)
                .create()
                .showAtLocation(view, Gravity.FILL, 0, 0);

        TextView confirm = (TextView) mContentView.findViewById(R.id.definite_text_view);
        TextView cancel = (TextView) mContentView.findViewById(R.id.cancel_text_view);
        RecyclerView recyclerView = (RecyclerView) mContentView.findViewById(R.id.content_recycler_view);

        // checkPosition holds the preselected rows; the adapter keeps the selection from here on.
        final MultipleSelectionAdapter adapter = new MultipleSelectionAdapter(mActivity, dataList, checkPosition);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);

        // There is no emptiness check here, so whatever list the adapter returns, an empty one
        // included, goes to the listener before the popup closes.
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onPopClickListener != null)
                    onPopClickListener.onClickOk(code, adapter.getSelectPositionList(), null);
                multipleSelectionPopWindow.dissmiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                multipleSelectionPopWindow.dissmiss();
            }
        });
    }

    /**
     * 薪资 popWindow
     *
     * @param view 默认view
     * @param code 标识码
     */
    public void showWagePopWindow(View view, final int code) {
        // This is the only popup built with setFocusable(true), and it is also the only one with
        // EditText fields.
        View mContentView = LayoutInflater.from(mActivity).inflate(R.layout.activity_entry_post_information_choose_wage_pop, null);

        //创建并显示popWindow
        wagePopWindow = new CustomPopWindow.PopupWindowBuilder(mActivity)
                .setView(mContentView)
                .setFocusable(true)
                .setOutsideTouchable(false)
                .enableBackgroundDark(true)
                .create()
                .showAtLocation(view, Gravity.FILL, 0, 0);

        TextView confirm = (TextView) mContentView.findViewById(R.id.definite_text_view);
        TextView cancel = (TextView) mContentView.findViewById(R.id.cancel_text_view);
        final TextView moneyByNegotiable = (TextView) mContentView.findViewById(R.id.money_by_negotiable);
        final TextView moneyByDay = (TextView) mContentView.findViewById(R.id.money_by_day);
        final TextView moneyMin2Max = (TextView) mContentView.findViewById(R.id.money_by_mix_2_max);
        final TextView moneyByMM = (TextView) mContentView.findViewById(R.id.money_by_mm);
        final TextView money_unit = (TextView) mContentView.findViewById(R.id.tv_unit);
        final EditText minPrice = (EditText) mContentView.findViewById(R.id.edit_mix_price);
        final EditText maxPrice = (EditText) mContentView.findViewById(R.id.edit_max_price);
        final View middleLine = mContentView.findViewById(R.id.middle_line);

        // The order matters: a tab's index in this list equals the wage type code its click
        // handler stores, and showSelectTab relies on that to highlight the right tab.
        final List<TextView> tvList = new ArrayList<>();
        tvList.add(moneyByNegotiable);
        tvList.add(moneyByDay);
        tvList.add(moneyMin2Max);
        tvList.add(moneyByMM);

        // A one-element array lets the anonymous handlers change the selected type while the
        // variable stays final. It starts at 0, so confirming without touching a tab builds a type
        // 0 bean.
        final int[] selectType = {0};
        moneyByNegotiable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 0 hides every price input and the divider and clears both fields, so a
                // later confirm reads an empty min and stores 0.
                selectType[0] = 0;   //薪资类型 ： 面议
                showSelectTab(tvList, selectType[0]);
                money_unit.setVisibility(View.GONE);
                minPrice.setVisibility(View.GONE);
                maxPrice.setVisibility(View.GONE);
                middleLine.setVisibility(View.GONE);
                minPrice.setText("");
                maxPrice.setText("");
            }
        });
        moneyByDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1 shows only the min field, as a per-day price; max is hidden. Every tab
                // handler clears both fields, so a typed value never carries over to another type.
                selectType[0] = 1;   //薪资类型 ： 按天计算
                showSelectTab(tvList, selectType[0]);
                money_unit.setVisibility(View.VISIBLE);
                minPrice.setVisibility(View.VISIBLE);
                maxPrice.setVisibility(View.GONE);
                middleLine.setVisibility(View.GONE);
                money_unit.setText("元/天");
                minPrice.setHint("每天价格");
                minPrice.setText("");
                maxPrice.setText("");
            }
        });
        moneyMin2Max.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 2 is the only type that shows both fields and the divider; its unit text is
                // the same per-day unit as type 1.
                selectType[0] = 2;   //薪资类型 ： 区间
                showSelectTab(tvList, selectType[0]);
                money_unit.setVisibility(View.VISIBLE);
                minPrice.setVisibility(View.VISIBLE);
                maxPrice.setVisibility(View.VISIBLE);
                middleLine.setVisibility(View.VISIBLE);
                money_unit.setText("元/天");
                minPrice.setHint("最低价格");
                maxPrice.setHint("最高价格");
                minPrice.setText("");
                maxPrice.setText("");
            }
        });
        moneyByMM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 3 reuses the min field, here for a price per square metre.
                selectType[0] = 3;   //薪资类型 ： 按平米计算
                showSelectTab(tvList, selectType[0]);
                money_unit.setVisibility(View.VISIBLE);
                minPrice.setVisibility(View.VISIBLE);
                maxPrice.setVisibility(View.GONE);
                middleLine.setVisibility(View.GONE);
                money_unit.setText("元/平米");
                minPrice.setHint("每平价格");
                minPrice.setText("");
                maxPrice.setText("");
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean's type is copied from selectType. Only type 2 reads the max field, and
                // any value other than 0, 1 or 2 falls through to type 3.
                WageBean wageBean = new WageBean();
                if (selectType[0] == 0) {
                    wageBean.setType(0);
                } else if (selectType[0] == 1) {
                    wageBean.setType(1);
                } else if (selectType[0] == 2) {
                    wageBean.setType(2);
                    String max = maxPrice.getText().toString();
                    // Empty max text is stored as 0.
                    if ("".equals(max)) {
                        wageBean.setMaxPrice(0);
                    } else {
                        wageBean.setMaxPrice(Integer.valueOf(max));
                    }
                } else {
                    wageBean.setType(3);
                }
                // The min field is read for every type, type 0 included, whose handler leaves the
                // field empty so min becomes 0; empty text is stored as 0 in every case.
                String min = minPrice.getText().toString();
                if ("".equals(min)) {
                    wageBean.setMixPrice(0);
                } else {
                    wageBean.setMixPrice(Integer.valueOf(min));
                }
                // Only type 2 is range-checked, and equal values pass. For example, min 200 with
                // max 150 gives 150 < 200, so a toast appears and the popup stays open. Min 100
                // with an empty max also fails, because max becomes 0.
                if (wageBean.getType() == 2 && wageBean.getMaxPrice() < wageBean.getMixPrice()) {
                    ToastUtils.showShort(mActivity, "价格区间有误，请重新输入！");
                } else {
                    // The listener gets the code and the bean, with a null position list, before
                    // the popup is closed.
                    if (onPopClickListener != null)
                        onPopClickListener.onClickOk(code, null, wageBean);
                    wagePopWindow.dissmiss();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                wagePopWindow.dissmiss();
            }
        });
    }

    //更新选择的薪资类型
    private void showSelectTab(List<TextView> tvList, int selectType) {
        // The tab whose index equals selectType gets blue text and the chosen background, and all
        // the others are reset. A selectType outside 0..3 matches no index, so every tab ends up
        // reset.
        for (int i = 0; i < tvList.size(); i++) {
            TextView tab = tvList.get(i);
            if (i == selectType) {
                tab.setTextColor(ContextCompat.getColor(mActivity, R.color.blue));
                tab.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.have_choose_wage_type_background));
            } else {
                tab.setTextColor(ContextCompat.getColor(mActivity, R.color.black_33));
                tab.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.un_choose_wage_type_background));
            }
        }
    }

    /**
     * 地点 popWindow
     *
     * @param view         view
     * @param code         标识码
     * @param codeCityInfo 数据封装类
     * @param hideXuan     为true时从省份列表开始选择
     * @param codeList     已选位置集合 【省、市、区/县】
     */
    public void showLocationPopWindow(View view, final int code, final CodeCityInfo codeCityInfo, final boolean hideXuan, List<Integer> codeList) {
        // This is a three-level picker. Tabs for province, city and county sit above one shared
        // list whose contents are swapped in place as the level changes, and only a final county
        // choice is reported.
        View mContentView = LayoutInflater.from(mActivity).inflate(R.layout.common_choose_location_pop, null);

        //创建并显示popWindow
        locationPopWindow = new CustomPopWindow.PopupWindowBuilder(mActivity)
                .setView(mContentView)
                .setFocusable(false)
                .setOutsideTouchable(false)
                .enableBackgroundDark(true)
                .create()
                .showAtLocation(view, Gravity.FILL, 0, 0);

        //1\请选择省
        final RelativeLayout provinceSelectRelativeLayout = (RelativeLayout) mContentView.findViewById(R.id.rl_select_province);
        final TextView provinceSelectTextView = (TextView) mContentView.findViewById(R.id.select_province_text);
        final View provinceSelectViewLine = mContentView.findViewById(R.id.select_province_line);
        //2\请选择市
        final RelativeLayout citySelectRelativeLayout = (RelativeLayout) mContentView.findViewById(R.id.rl_select_city);
        final TextView cityNameTextView = (TextView) mContentView.findViewById(R.id.select_city_text);
        final View cityNameViewLine = mContentView.findViewById(R.id.select_city_line);
        //3\请选择区/县
        final RelativeLayout AreaSelectRelativeLayout = (RelativeLayout) mContentView.findViewById(R.id.rl_select_county);
        final TextView AreaTextView = (TextView) mContentView.findViewById(R.id.select_county_text);
        final RecyclerView recyclerView = (RecyclerView) mContentView.findViewById(R.id.select_city_recycler_view);

        // This is a working copy of codeList. Choices are written into it with set, so the
        // caller's list itself is never written, and the listener receives the copy. codeList
        // needs at least three entries (province, city and county index), and -1 means not chosen.
        final List<Integer> mPositionList = new ArrayList<>(codeList);
        // This is the adapter's only backing list. Every level change clears and refills it and
        // then calls notifyDataSetChanged, so the adapter keeps the same list object.
        final List<String> dataList = new ArrayList<>();

        int provincePosition = mPositionList.get(0);
        int cityPosition = mPositionList.get(1);
        int areaPosition = mPositionList.get(2);

        // positionType is shared by all of this popup's handlers: 1 lists provinces, 2 lists
        // cities and 3 lists counties, and item clicks act on it. It is reset here so a level left
        // over from an earlier location popup on this instance does not carry in.
        positionType = 1;
        // When hideXuan is true the saved positions are not shown and the province list appears,
        // but mPositionList still holds the old values until clicks overwrite them.
        if (hideXuan) {
            for (int i = 0; i < codeCityInfo.getAreaList().size(); i++) {
                dataList.add(codeCityInfo.getAreaList().get(i).getAreaName());
            }
        } else {
            // A province of -1 means nothing was chosen, so the picker also starts from the
            // province list.
            if (provincePosition == -1) {   //从未选择
                for (int i = 0; i < codeCityInfo.getAreaList().size(); i++) {
                    dataList.add(codeCityInfo.getAreaList().get(i).getAreaName());
                }
            } else {         //已选择
                // A saved province is shown as a filled-in tab in the darker text color, with its
                // underline hidden.
                provinceSelectTextView.setTextColor(ContextCompat.getColor(mActivity, R.color.black_01));
                provinceSelectTextView.setText(codeCityInfo.getAreaList().get(provincePosition).getAreaName());  //设置省份名字
                provinceSelectViewLine.setVisibility(View.GONE);

                // With a saved city the picker opens on the county level (positionType 3); without
                // one it opens on the city list of the saved province (positionType 2). For
                // example, [3, -1, -1] lists the cities of province 3 at level 2, while [3, 5, -1]
                // lists the counties of city 5 in province 3 at level 3.
                if (cityPosition != -1) {
                    citySelectRelativeLayout.setVisibility(View.VISIBLE);
                    cityNameTextView.setTextColor(ContextCompat.getColor(mActivity, R.color.black_01));
                    cityNameTextView.setText(codeCityInfo.getAreaList().get(provincePosition).getAreaList().get(cityPosition).getAreaName());  //设置市名字
                    cityNameViewLine.setVisibility(View.GONE);

                    for (int i = 0; i < codeCityInfo.getAreaList().get(mPositionList.get(0)).getAreaList().get(mPositionList.get(1)).getAreaList().size(); i++) {
                        dataList.add(codeCityInfo.getAreaList().get(provincePosition).getAreaList().get(cityPosition).getAreaList().get(i).getAreaName());
                    }
                    //指示当前位置
                    positionType = 3;    //选择县
                    //县/区
                    AreaSelectRelativeLayout.setVisibility(View.VISIBLE);
                    // With no saved county the tab shows the name of county 0, but index 2 of
                    // mPositionList stays -1 until a county row is clicked.
                    if (areaPosition == -1) {
                        AreaTextView.setText(codeCityInfo.getAreaList().get(provincePosition).getAreaList().get(cityPosition).getAreaList().get(0).getAreaName());  //设置县名字
                    } else {
                        AreaTextView.setText(codeCityInfo.getAreaList().get(provincePosition).getAreaList().get(cityPosition).getAreaList().get(areaPosition).getAreaName());  //设置县名字
                    }
                } else {
                    for (int i = 0; i < codeCityInfo.getAreaList().get(mPositionList.get(0)).getAreaList().size(); i++) {
                        dataList.add(codeCityInfo.getAreaList().get(provincePosition).getAreaList().get(i).getAreaName());
                    }
                    positionType = 2;
                }
            }
        }

        //设置adapter
        final SelectCityAdapter adapter = new SelectCityAdapter(mActivity, dataList);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);

        // The province tab goes back to level 1: it hides the city and county tabs, resets their
        // texts and relists the provinces. A click while already on level 1 does nothing.
        // mPositionList keeps its old city and county entries, which later item clicks overwrite.
        provinceSelectRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (positionType != 1) {
                    positionType = 1;
                    //1\省
                    provinceSelectTextView.setTextColor(ContextCompat.getColor(mActivity, R.color.blue));
                    provinceSelectTextView.setText("请选择");
                    provinceSelectViewLine.setVisibility(View.VISIBLE);
                    //2\市
                    citySelectRelativeLayout.setVisibility(View.GONE);
                    cityNameTextView.setTextColor(ContextCompat.getColor(mActivity, R.color.blue));
                    cityNameTextView.setText("请选择");
                    cityNameViewLine.setVisibility(View.VISIBLE);
                    //3\县
                    AreaSelectRelativeLayout.setVisibility(View.GONE);
                    AreaTextView.setText("请选择");

                    dataList.clear();
                    for (int i = 0; i < codeCityInfo.getAreaList().size(); i++) {
                        dataList.add(codeCityInfo.getAreaList().get(i).getAreaName());
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
        // The city tab goes back to level 2 using the province at index 0 of mPositionList, hides
        // the county tab and relists that province's cities. A click while on level 2 does
        // nothing.
        citySelectRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (positionType != 2) {
                    positionType = 2;
                    //市
                    cityNameTextView.setTextColor(ContextCompat.getColor(mActivity, R.color.blue));
                    cityNameTextView.setText("请选择");
                    cityNameViewLine.setVisibility(View.VISIBLE);
                    //县
                    AreaSelectRelativeLayout.setVisibility(View.GONE);
                    AreaTextView.setText("请选择");

                    dataList.clear();
                    for (int i = 0; i < codeCityInfo.getAreaList().get(mPositionList.get(0)).getAreaList().size(); i++) {
                        dataList.add(codeCityInfo.getAreaList().get(mPositionList.get(0)).getAreaList().get(i).getAreaName());
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
        // The county tab relists the counties of the stored province and city without changing any
        // tab text. A click while on level 3 does nothing.
        AreaSelectRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (positionType != 3) {
                    positionType = 3;
                    //县
                    dataList.clear();
                    for (int i = 0; i < codeCityInfo.getAreaList().get(mPositionList.get(0)).getAreaList().get(mPositionList.get(1)).getAreaList().size(); i++) {
                        dataList.add(codeCityInfo.getAreaList().get(mPositionList.get(0)).getAreaList().get(mPositionList.get(1)).getAreaList().get(i).getAreaName());
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
        // Item clicks move through the levels in order. On level 1 the row becomes the province
        // and its cities are listed; on level 2 it becomes the city and its counties are listed;
        // on level 3 it becomes the county and the picker finishes. For example, starting from
        // [-1, -1, -1], clicking rows 3, 5 and 0 passes [3, 5, 0] to the listener.
        adapter.setOnClickItemListener(new SelectCityAdapter.OnClickItemListener() {
            @Override
            public void onClickItem(int position) {  //依次选择省、市、区/县，选完区/县后回调
                if (positionType == 1) {
                    // The row index is stored as the province before the tab text and the city
                    // list are built from it, since both read index 0 of mPositionList.
                    mPositionList.set(0, position);

                    positionType = 2;

                    provinceSelectTextView.setTextColor(ContextCompat.getColor(mActivity, R.color.black_01));
                    provinceSelectTextView.setText(codeCityInfo.getAreaList().get(mPositionList.get(0)).getAreaName());
                    provinceSelectViewLine.setVisibility(View.GONE);
                    //市
                    citySelectRelativeLayout.setVisibility(View.VISIBLE);

                    dataList.clear();
                    for (int i = 0; i < codeCityInfo.getAreaList().get(mPositionList.get(0)).getAreaList().size(); i++) {
                        dataList.add(codeCityInfo.getAreaList().get(mPositionList.get(0)).getAreaList().get(i).getAreaName());
                    }
                    adapter.notifyDataSetChanged();
                } else if (positionType == 2) {
                    // Here position indexes the city list of the province stored at index 0, and
                    // it is stored before the county list is built from it.
                    mPositionList.set(1, position);

                    positionType = 3;

                    cityNameTextView.setTextColor(ContextCompat.getColor(mActivity, R.color.black_01));
                    cityNameTextView.setText(codeCityInfo.getAreaList().get(mPositionList.get(0)).getAreaList().get(mPositionList.get(1)).getAreaName());  //设置市名字
                    cityNameViewLine.setVisibility(View.GONE);
                    //县
                    AreaSelectRelativeLayout.setVisibility(View.VISIBLE);

                    dataList.clear();
                    for (int i = 0; i < codeCityInfo.getAreaList().get(mPositionList.get(0)).getAreaList().get(mPositionList.get(1)).getAreaList().size(); i++) {
                        dataList.add(codeCityInfo.getAreaList().get(mPositionList.get(0)).getAreaList().get(mPositionList.get(1)).getAreaList().get(i).getAreaName());
                    }
                    adapter.notifyDataSetChanged();
                } else {   //选择后的回调
                    // Only a county click reports. The listener receives the working copy, and
                    // then the popup closes.
                    mPositionList.set(2, position);
                    if (onPopClickListener != null)
                        onPopClickListener.onClickOk(code, mPositionList, null);
                    locationPopWindow.dissmiss();
                }
            }
        });
    }
}
