/*
 * Shows a three-wheel province, city and district picker backed by CityDataHelper, and on confirm
 * reports the chosen models to an OnCitySelectListener. onCreate loads the first province, its
 * cities and the first city's districts into the model lists before onCreateView builds the
 * wheels, so the wheels start filled. When a higher wheel settles, every level below it is
 * reloaded from the database and reset to position 0, so the selected models always match what the
 * wheels show. The db handle opened in initData serves every later query.
 */
package com.fenriren.fenriren.dialog;

import android.annotation.SuppressLint;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenriren.fenriren.R;
import com.fenriren.fenriren.base.BaseDialogFragment;
import com.fenriren.fenriren.database.CityDataHelper;
import com.fenriren.fenriren.database.model.CityModel;
import com.fenriren.fenriren.database.model.DistrictModel;
import com.fenriren.fenriren.database.model.ProvinceModel;
import com.dralalia.xldutils.view.WheelView;

import io.reactivex.Flowable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.BiConsumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressLint("ValidFragment")
public class SelectCity3LevelDialog extends BaseDialogFragment implements View.OnClickListener {
    private TextView tv_cancel;
    private TextView tv_sure;
    private WheelView wv_provice;
    private WheelView wv_city;
    private WheelView wv_area;

    private OnCitySelectListener listener;

    private CityDataHelper dataHelper;
    private SQLiteDatabase db;
    /**
     * Model lists behind each wheel. A wheel position indexes straight into the matching list, so
     * a list and its wheel must always be rebuilt together.
     */
    private List<ProvinceModel> provinceDatas = new ArrayList<>();
    private List<CityModel> cityDatas = new ArrayList<>();
    private List<DistrictModel> districtDatas = new ArrayList<>();
    /**
     * Current selection for each level; null while that level's list is empty.
     */
    private ProvinceModel provinceModel;
    private CityModel cityModel;
    private DistrictModel districtModel;
    /**
     * Name lists handed to the wheels. getProvice, getCitys and getArea clear and refill them on
     * each rebuild.
     */
    private ArrayList<String> proviceData = new ArrayList<>();
    private ArrayList<String> cityData = new ArrayList<>();
    private ArrayList<String> districtData = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onCreateView, whose initLisener reads these lists to fill the wheels.
        initData();
    }

    /**
     * Preselects the first province, its first city and that city's first district. This matches
     * wheel position 0, so confirming without scrolling reports the same set (null for a level
     * whose list is empty).
     */
    private void initData() {
        dataHelper = CityDataHelper.getInstance(getActivity());
        // The handle is kept in db and reused by updateCitys and updateArea for later lookups.
        db = dataHelper.openDataBase();
        provinceDatas.addAll(dataHelper.getProvice(db));
        if (provinceDatas.size() > 0) {
            provinceModel = provinceDatas.get(0);
            // Only the first province's cities are loaded up front; other provinces are queried
            // when the province wheel settles on them.
            cityDatas.addAll(dataHelper.getCityByParentId(db, provinceDatas.get(0).CODE));
        }
        // With no provinces, cityDatas stays empty, so this step and the district step are skipped
        // and all three models stay null.
        if (cityDatas.size() > 0) {
            cityModel = cityDatas.get(0);
            districtDatas.addAll(dataHelper.getDistrictById(db, cityDatas.get(0).CODE));
        }
        if (districtDatas.size() > 0) {
            districtModel = districtDatas.get(0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.dialog_select_3level_city, null);

        tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        tv_sure = (TextView) view.findViewById(R.id.tv_sure);
        wv_provice = (WheelView) view.findViewById(R.id.wv_provice);
        wv_city = (WheelView) view.findViewById(R.id.wv_city);
        wv_area = (WheelView) view.findViewById(R.id.wv_area);
        // Needs the views found above and the lists from initData to be in place already.
        initLisener();
        return view;
    }

    /**
     * 更新城市
     */
    private void updateCitys() {
        // Clearing first stops the previous province's cities from mixing into the list the wheel
        // indexes.
        cityDatas.clear();
        cityDatas.addAll(dataHelper.getCityByParentId(db, provinceModel.CODE));
        // A province without cities empties the wheel and leaves no city selected.
        cityModel = cityDatas.size() > 0 ? cityDatas.get(0) : null;
        // Rebuilds the wheel from the new list and moves it to position 0, which matches
        // cityModel.
        wv_city.setData(getCitys());
        wv_city.setDefault(0);
    }


    /**
     * 更新区
     */
    private void updateArea() {
        districtDatas.clear();
        // cityModel is null when the province has no cities, and the district list then stays
        // empty.
        if (cityModel != null) {
            districtDatas.addAll(dataHelper.getDistrictById(db, cityModel.CODE));
        }
        // A city without districts empties the wheel and leaves no district selected.
        districtModel = districtDatas.size() > 0 ? districtDatas.get(0) : null;
        wv_area.setData(getArea());
        wv_area.setDefault(0);
    }

    private void initLisener() {
        tv_cancel.setOnClickListener(this);
        tv_sure.setOnClickListener(this);

        // Initial fill. Position 0 on each wheel matches the model that initData preselected for
        // it.
        wv_provice.setData(getProvice());
        wv_provice.setDefault(0);
        wv_city.setData(getCitys());
        wv_city.setDefault(0);
        wv_area.setData(getArea());
        wv_area.setDefault(0);

        wv_provice.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {


                // Example: settling on the third province (id 2) loads its cities, selects the
                // first of them, then loads that city's districts.
                provinceModel = provinceDatas.get(id);
                updateCitys();
                // Must follow updateCitys, because it reads the cityModel that updateCitys has
                // just set.
                updateArea();
            }

            @Override
            public void selecting(int id, String text) {
            }
        });
        wv_city.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                // A new city only refreshes the district wheel; the province is left as it is.
                cityModel = cityDatas.get(id);
                updateArea();
            }

            @Override
            public void selecting(int id, String text) {
            }
        });
        wv_area.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                // Lowest level, so there is nothing below it to refresh.
                districtModel = districtDatas.get(id);
            }

            @Override
            public void selecting(int id, String text) {
            }
        });
    }

    /**
     * Maps provinceDatas to their NAME strings in the same order, so wheel index i names
     * provinceDatas.get(i).
     */
    private ArrayList<String> getProvice() {
        proviceData.clear();
        // Empty source: the cleared list is returned and the wheel gets no entries.
        if (provinceDatas.size() == 0) {
            return proviceData;
        }
        // No scheduler is applied, so the collect and subscribe run synchronously on this thread
        // and proviceData is filled before the return below.
        Flowable.fromIterable(provinceDatas).collect(new Callable<ArrayList<String>>() {
            @Override
            public ArrayList<String> call() throws Exception {
                return new ArrayList<>();
            }
        }, new BiConsumer<ArrayList<String>, ProvinceModel>() {
            @Override
            public void accept(@NonNull ArrayList<String> strings, @NonNull ProvinceModel provinceModel) throws Exception {
                strings.add(provinceModel.NAME);
            }
        }).subscribe(new BiConsumer<ArrayList<String>, Throwable>() {
            @Override
            public void accept(@NonNull ArrayList<String> strings, @NonNull Throwable throwable) throws Exception {
                proviceData.addAll(strings);
            }
        });
        return proviceData;
    }

    /**
     * Same mapping as getProvice, applied to cityDatas; wheel index i names cityDatas.get(i).
     */
    private ArrayList<String> getCitys() {
        cityData.clear();
        if (cityDatas.size() == 0) {
            return cityData;
        }
        Flowable.fromIterable(cityDatas).collect(new Callable<ArrayList<String>>() {
            @Override
            public ArrayList<String> call() throws Exception {
                return new ArrayList<>();
            }
        }, new BiConsumer<ArrayList<String>, CityModel>() {
            @Override
            public void accept(@NonNull ArrayList<String> strings, @NonNull CityModel cityModel) throws Exception {
                strings.add(cityModel.NAME);
            }
        }).subscribe(new BiConsumer<ArrayList<String>, Throwable>() {
            @Override
            public void accept(@NonNull ArrayList<String> strings, @NonNull Throwable throwable) throws Exception {
                cityData.addAll(strings);
            }
        });
        return cityData;
    }

    /**
     * Same mapping for districtDatas, which feeds the area wheel.
     */
    private ArrayList<String> getArea() {
        districtData.clear();
        if (districtDatas.size() == 0) {
            return districtData;
        }
        Flowable.fromIterable(districtDatas).collect(new Callable<ArrayList<String>>() {
            @Override
            public ArrayList<String> call() throws Exception {
                return new ArrayList<>();
            }
        }, new BiConsumer<ArrayList<String>, DistrictModel>() {
            @Override
            public void accept(@NonNull ArrayList<String> strings, @NonNull DistrictModel districtModel) throws Exception {
                strings.add(districtModel.NAME);
            }
        }).subscribe(new BiConsumer<ArrayList<String>, Throwable>() {
            @Override
            public void accept(@NonNull ArrayList<String> strings, @NonNull Throwable throwable) throws Exception {
                districtData.addAll(strings);
            }
        });
        return districtData;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_sure:
                // The listener is optional, and with no provinces there is nothing to report. The
                // dialog closes on confirm either way.
                if (listener != null && provinceModel != null) {
                    // cityModel and districtModel can be null here when their level had no
                    // entries.
                    listener.onCitySelect(provinceModel, cityModel, districtModel);
                }
                dismiss();
                break;
        }
    }

    /**
     * Must be set before confirm; with none set, confirm only closes the dialog.
     */
    public void setCitySelectListener(OnCitySelectListener listener) {
        this.listener = listener;
    }

    /**
     * Receives a non-null province; the city and district may be null when their lists were empty.
     */
    public interface OnCitySelectListener {
        void onCitySelect(ProvinceModel provinceModel, CityModel cityModel, DistrictModel districtModel);
    }
}
