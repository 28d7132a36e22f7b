/*
 * Shows a two-wheel province and city picker backed by CityDataHelper, and on confirm reports the
 * chosen models to an OnCitySelectListener. onCreate loads the provinces and the first province's
 * cities before onCreateView fills the wheels from those lists. When the province wheel settles,
 * the city list is reloaded from the database for that province and the city wheel is reset to
 * position 0, so cityModel always matches the wheel. The db handle opened in initData is reused
 * for these later lookups.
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
import com.fenriren.fenriren.database.model.ProvinceModel;
import com.dralalia.xldutils.view.WheelView;

import io.reactivex.Flowable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.BiConsumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressLint("ValidFragment")
public class SelectCityDialog extends BaseDialogFragment implements View.OnClickListener {
    private TextView tv_cancel;
    private TextView tv_sure;
    private WheelView wv_provice;
    private WheelView wv_city;

    private OnCitySelectListener listener;

    private CityDataHelper dataHelper;
    private SQLiteDatabase db;
    /**
     * Model lists behind the wheels. A wheel position indexes directly into its list, so each list
     * and its wheel are always rebuilt together.
     */
    private List<ProvinceModel> provinceDatas = new ArrayList<>();
    private List<CityModel> cityDatas = new ArrayList<>();
    /**
     * Current selection for each level; null while that level's list is empty.
     */
    private ProvinceModel provinceModel;
    private CityModel cityModel;
    /**
     * Name lists handed to the wheels; getProvice and getCitys clear and refill them on every
     * rebuild.
     */
    private ArrayList<String> proviceData = new ArrayList<>();
    private ArrayList<String> cityData = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, which reads the loaded lists through initLisener.
        initData();
    }

    /**
     * Preselects the first province and its first city, matching wheel position 0. Confirming
     * without scrolling reports both (null for a level whose list is empty).
     */
    private void initData() {
        dataHelper = CityDataHelper.getInstance(getActivity());
        // Stored in db so that updateCitys can run its later queries on the same handle.
        db = dataHelper.openDataBase();
        provinceDatas.addAll(dataHelper.getProvice(db));
        if (provinceDatas.size() > 0) {
            provinceModel = provinceDatas.get(0);
            // Only the first province's cities are loaded now; the rest are fetched when the
            // province wheel settles on them.
            cityDatas.addAll(dataHelper.getCityByParentId(db, provinceDatas.get(0).CODE));
        }
        // With no provinces, cityDatas is still empty here, so both models stay null.
        if (cityDatas.size() > 0) {
            cityModel = cityDatas.get(0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.dialog_select_city, null);

        tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        tv_sure = (TextView) view.findViewById(R.id.tv_sure);
        wv_provice = (WheelView) view.findViewById(R.id.wv_provice);
        wv_city = (WheelView) view.findViewById(R.id.wv_city);

        initLisener();
        return view;
    }

    /**
     * 更新城市
     */
    private void updateCitys() {
        // Clearing first stops the previous province's cities from staying in the list the city
        // wheel indexes.
        cityDatas.clear();
        cityDatas.addAll(dataHelper.getCityByParentId(db, provinceModel.CODE));
        // A province without cities empties the wheel and leaves no city selected.
        cityModel = cityDatas.size() > 0 ? cityDatas.get(0) : null;
        // Rebuilds the city wheel and moves it to position 0, which matches cityModel.
        wv_city.setData(getCitys());
        wv_city.setDefault(0);
    }


    private void initLisener() {
        tv_cancel.setOnClickListener(this);
        tv_sure.setOnClickListener(this);

        // Position 0 on each wheel matches the model that initData preselected.
        wv_provice.setData(getProvice());
        wv_provice.setDefault(0);
        wv_city.setData(getCitys());
        wv_city.setDefault(0);

        wv_provice.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                // Example: settling on id 4 selects provinceDatas.get(4) and reloads its cities,
                // with the first city selected.
                provinceModel = provinceDatas.get(id);
                updateCitys();
            }

            @Override
            public void selecting(int id, String text) {
            }
        });
        wv_city.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                // Only the city changes; the province is left as it is.
                cityModel = cityDatas.get(id);
            }

            @Override
            public void selecting(int id, String text) {
            }
        });
    }

    /**
     * Maps provinceDatas to NAME strings in the same order, so wheel index i names
     * provinceDatas.get(i); an empty source returns the cleared list.
     */
    private ArrayList<String> getProvice() {
        proviceData.clear();
        if (provinceDatas.size() == 0) {
            return proviceData;
        }
        // Without a scheduler the Flowable runs synchronously, so proviceData is complete before
        // the method returns.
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
     * Same mapping for cityDatas; runs again after each province change through updateCitys.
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


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_sure:
                // The listener is optional, and with no provinces there is nothing to report.
                // Confirm always closes the dialog.
                if (listener != null && provinceModel != null) {
                    // cityModel is null when the chosen province has no cities.
                    listener.onCitySelect(provinceModel, cityModel);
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
     * Gets a non-null province and a city that may be null.
     */
    public interface OnCitySelectListener {
        void onCitySelect(ProvinceModel provinceModel, CityModel cityModel);
    }
}
