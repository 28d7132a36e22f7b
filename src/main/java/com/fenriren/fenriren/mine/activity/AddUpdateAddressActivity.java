/*
 * Form for adding or editing a shipping address. A ShippingAddress passed as the "data" extra
 * switches it to edit mode: its fields prefill the form and its id is sent on save, while add mode
 * sends id 0. The region is chosen in a three-level province, city and district picker dialog, and
 * the default flag follows the checkbox. Saving validates the fields in a fixed order, then calls
 * HttpManager.saveTakeSite with a progress dialog shown for the length of the request, and closes
 * the screen once the request succeeds.
 */
package com.fenriren.fenriren.mine.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.fenriren.fenriren.R;
import com.fenriren.fenriren.database.model.CityModel;
import com.fenriren.fenriren.database.model.DistrictModel;
import com.fenriren.fenriren.database.model.ProvinceModel;
import com.fenriren.fenriren.dialog.SelectCity3LevelDialog;
import com.fenriren.fenriren.mine.model.ShippingAddress;
import com.fenriren.fenriren.net.HttpManager;
import com.google.gson.JsonObject;
import com.dralalia.xldutils.activitys.TitleActivity;
import com.dralalia.xldutils.net.utils.ResultDataSubscriber;
import com.dralalia.xldutils.utils.SharedPreferencesUtils;
import com.dralalia.xldutils.utils.Toast;
import com.dralalia.xldutils.utils.Utils;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import org.reactivestreams.Subscription;

public class AddUpdateAddressActivity extends TitleActivity {
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_address)
    TextView etAddress;
    @BindView(R.id.et_detailed_address)
    EditText etDetailedAddress;
    @BindView(R.id.et_zip_code)
    EditText etZipCode;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.btn_determine)
    Button btnDetermine;

    /**
     * Changed only by onCheck: 1 while the checkbox is checked, 0 otherwise; sent unchanged as the
     * default flag.
     */
    private int isDefault = 0;//是否是默认收货地址，默认不是

    private int userId;

    private ShippingAddress data;

    @Override
    protected int setContentId() {
        return R.layout.activity_add_shipping_address;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleColor(R.color.color_txt_3);
        setLeftButtonTextLeft(null, R.mipmap.back_btn, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Read from the "userId" preference once at start and sent with every save.
        userId = SharedPreferencesUtils.getInt("userId");
        // Null when no address was passed, which selects add mode below.
        data = getIntent().getParcelableExtra("data");
        if (data != null) {
            setTitle("修改收货地址");
            initUI(data);
        } else {
            setTitle("新增收货地址");
        }
    }

    private void initUI(ShippingAddress data) {
        etName.setText(data.getName());
        etPhone.setText(data.getPhone());
        etAddress.setText(data.getDistrict());
        etDetailedAddress.setText(data.getAddress());
        etZipCode.setText(data.getPostcode());
        // Only a stored value of 1 checks the box; any other value leaves it unchecked.
        checkbox.setChecked(1 == data.getIsDefault());
    }

    @OnCheckedChanged(R.id.checkbox)
    void onCheck(boolean checked) {
        isDefault = checked ? 1 : 0;
    }

    @OnClick({R.id.et_address, R.id.btn_determine})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_address:
                SelectCity3LevelDialog cityDialog = new SelectCity3LevelDialog();
                cityDialog.show(getSupportFragmentManager(),"SelectCity3LevelDialog");
                cityDialog.setCitySelectListener(new SelectCity3LevelDialog.OnCitySelectListener() {
                    @Override
                    public void onCitySelect(ProvinceModel provinceModel, CityModel cityModel, DistrictModel districtModel) {
                        // Names are joined with no separator, and that single string is what gets
                        // saved as the region. A place without cities or districts has none to add.
                        etAddress.setText(provinceModel.NAME+(cityModel == null ? "" : cityModel.NAME)+(districtModel == null ? "" : districtModel.NAME));
                    }
                });
                break;
            case R.id.btn_determine:
                addOrUpdateAddress();
                break;
        }
    }

    /**
     * Checks stop at the first failure and show a toast: name present, phone present, phone
     * format, region present, detailed address present.
     */
    private void addOrUpdateAddress() {
        String name = etName.getText().toString();
        if (TextUtils.isEmpty(name)) {
            Toast.create(this).show("姓名不能为空");
            return;
        }

        String phone = etPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            Toast.create(this).show("手机号不能为空");
            return;
        }
        if (!Utils.isPhoneNumber(phone)) {
            Toast.create(this).show("请输入正确的手机号");
            return;
        }

        String address = etAddress.getText().toString();
        if (TextUtils.isEmpty(address)) {
            Toast.create(this).show("地区不能为空");
            return;
        }

        String detailAddress = etDetailedAddress.getText().toString();
        if (TextUtils.isEmpty(detailAddress)) {
            Toast.create(this).show("详细地址不能为空");
            return;
        }

        // The postcode is optional and is sent as typed, possibly empty.
        String postCode = etZipCode.getText().toString();

        // 0 in add mode; in edit mode the existing record's id is sent instead.
        int id = 0;
        if (data != null) {
            id = data.getId();
        }
        // The progress dialog is shown when the request is subscribed to, and both the success and
        // error callbacks dismiss it.
        HttpManager.saveTakeSite(id, userId, name, phone, address, detailAddress, postCode, isDefault)
                .doOnSubscribe(new Consumer<Subscription>() {
                    @Override
                    public void accept(@NonNull Subscription subscription) throws Exception {
                        showDialog();
                    }
                })
                .subscribe(new ResultDataSubscriber<JsonObject>() {
                    @Override
                    public void onSuccess(String msg, JsonObject data) {
                        dismissDialog();
                        Toast.create(mContext).show(msg);
                        finish();
                    }

                    @Override
                    protected void onError(int state, String msg) {
                        super.onError(state, msg);
                        dismissDialog();
                        Toast.create(mContext).show(msg);
                    }
                });
    }
}
