/*
 * Form for adding a new consignee address or editing an existing one, then posting it to the
 * server. initViews decides between editing and adding from the "addressId" extra and keeps any
 * prefilled values. initData fills the form and gets the province/city/district tree, either from
 * the shared MyApplication.addressList cache or by parsing the address.json asset. Tapping the
 * region row opens a dialog with three linked wheels. Their listeners keep
 * selectedProvince/selectedCity/selectedDistrict current, and Save copies those into
 * province/city/district. The save button validates the inputs and posts them, closing the screen
 * when the server returns code 0.
 */
package com.torleza.uliaobao.Activity.Designer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torleza.uliaobao.Adapter.AbstractWheelAdapter;
import com.torleza.uliaobao.Adapter.CityWheelAdapter;
import com.torleza.uliaobao.Adapter.DistrictWheelAdapter;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Base.BaseActivity;
import com.torleza.uliaobao.Bean.AddressInfoBean;
import com.torleza.uliaobao.Bean.CitiesBean;
import com.torleza.uliaobao.Bean.DistrictsBean;
import com.torleza.uliaobao.Bean.JavaHttpBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.NetworkRequest;
import com.torleza.uliaobao.Util.ToastUtil;
import com.torleza.uliaobao.View.CustomView.AlertDialogBuilder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddConsigneeActivity extends BaseActivity {


    /**
     * Set in initViews and used as the context for toasts in validateForm and the region-row
     * handler.
     */
    public static AddConsigneeActivity instance;
    /**
     * 返回按钮
     */
    private RelativeLayout backLayout;

    /**
     * 提交按钮
     */
    private RelativeLayout saveLayout;

    /**
     * title
     */
    private TextView titleText;

    /**
     * 所在区域控件
     */
    private TextView cityText;
    /**
     * 区域布局
     */
    private RelativeLayout cityLayout;

    /**
     * 姓名
     */
    private EditText consigneeInput;
    /**
     * 电话
     */
    private EditText telephoneInput;
    /**
     * 详细地址
     */
    private EditText addressInput;

    /**
     * 用户姓名
     */
    private String consignee;
    /**
     * 地址id
     */
    private String addressId;

    /**
     * 姓名
     */
    private String consigneeName;

    /**
     * 电话号码
     */
    private String telephoneNumber;

    /**
     * 详细地址
     */
    private String addressDetail = "";


    /**
     * 用户电话
     */
    private String telephone;
    /**
     * 所在地区
     */
    private String province;
    /**
     * The committed region values, set from edit extras in initViews or from the dialog's Save
     * button, and sent by submitAddress.
     */
    private String city;
    /**
     * Defaults to "" so an address whose city has no districts is submitted with an empty
     * district.
     */
    private String district = "";
    /**
     * 详细地址
     */
    private String address;

    /**
     * 用户id
     */
    private String accountId;
    /**
     * 是否编辑
     */
    private boolean isEditing = false;

    /**
     * 地区数据
     */
    private ArrayList<AddressInfoBean> addressList = new ArrayList<>();

    /**
     * 是否有地区数据
     */
    private boolean hasAreaData = false;

    /**
     * Working values of the open region dialog, rewritten by each wheel listener; they reach
     * province/city/district only on Save, so cancelling keeps the earlier choice.
     */
    private String selectedProvince;
    private String selectedCity;
    private String selectedDistrict;


    /**
     * Shown or hidden by imReceiver according to the broadcast's "result" extra.
     */
    private ImageView messageRedImage;


    @Override
    protected int getLayoutId() {
        return R.layout.h_addconsignee_activity;
    }

    @Override
    protected void initViews() {
        instance = this;
        // Editing mode holds only for a non-empty "addressId" extra; the other *Edit extras then
        // prefill the form.
        addressId = getIntent().getStringExtra("addressId");
        if (addressId != null && addressId.length() > 0) {
            isEditing = true;
            consigneeName = getIntent().getStringExtra("consigneeEdit");
            telephoneNumber = getIntent().getStringExtra("telephoneEdit");
            province = getIntent().getStringExtra("provinceEdit");
            city = getIntent().getStringExtra("cityEdit");
            district = getIntent().getStringExtra("districtEdit");
            addressDetail = getIntent().getStringExtra("addressEdit");
        } else {
            isEditing = false;
        }

        /*获取控件*/
        backLayout = (RelativeLayout) findViewById(R.id.rl_back);
        cityLayout = (RelativeLayout) findViewById(R.id.rl_city);
        saveLayout = (RelativeLayout) findViewById(R.id.rl_save);
        titleText = (TextView) findViewById(R.id.tv_title);
        cityText = (TextView) findViewById(R.id.tv_city);
        consigneeInput = (EditText) findViewById(R.id.et_consignee);
        telephoneInput = (EditText) findViewById(R.id.et_telephone);
        addressInput = (EditText) findViewById(R.id.et_address);
        messageRedImage = (ImageView) findViewById(R.id.base_msg_red);
        // Paired with the unregister in onDestroy; unregistering without this registration would
        // throw IllegalArgumentException.
        registerMessageReceiver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        View messgeBateias = findViewById(R.id.rl_message);
        getMesage(messgeBateias);
    }


    public void registerMessageReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("IM_message");
        registerReceiver(imReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(imReceiver);
        super.onDestroy();
    }

    /**
     * Same badge handling as elsewhere: a "result" of true shows messageRedImage and sets
     * MyApplication.flagN, and a false or missing value hides it and clears the flag.
     */
    private BroadcastReceiver imReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String actionname = intent.getAction();
            if ("IM_message".equals(actionname)) {
                Boolean message = intent.getBooleanExtra("result", false);
                if (message) {// 显示消息未读数
                    MyApplication.flagN = true;
                    messageRedImage.setVisibility(View.VISIBLE);
                } else {
                    MyApplication.flagN = false;
                    messageRedImage.setVisibility(View.GONE);
                }
            }
        }
    };

    @Override
    protected void initData() {
        if (isEditing) {
            titleText.setText("编辑地址");
            consigneeInput.setText(consigneeName);
            telephoneInput.setText(telephoneNumber);
            addressInput.setText(addressDetail);
            // In edit mode the prefilled region is the three parts joined with no separator, while
            // the dialog's Save joins them with "|".
            cityText.setText(province + city + district);
        } else {
            titleText.setText("新增地址");
        }

        // The first screen to run creates the shared list before parsing, and loadAddressData
        // appends into it. Later screens copy from the cache instead of reading the asset again.
        // If parsing fails, the cache stays empty but non-null, so later screens copy nothing and
        // the region row's size check shows the failure toast.
        if (MyApplication.addressList == null) {
            MyApplication.addressList = new ArrayList<AddressInfoBean>();
            loadAddressData();
        } else {
            addressList.clear();
            addressList.addAll(MyApplication.addressList);
            hasAreaData = true;
        }
        setListeners();
    }

    /**
     * 获取地址数据
     */
    public static String readAddressJson(Context context) {
        String addressJson = "";
        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader bf = null;
        try {
            AssetManager assetManager = context.getAssets();
            bf = new BufferedReader(new InputStreamReader(
                    assetManager.open("address.json")));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bf != null) {
                try {
                    bf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        addressJson = stringBuilder.toString();
        return addressJson;
    }


    /**
     * 加载城市数据
     */
    private void loadAddressData() {

        // An empty result leaves hasAreaData false, so the region dialog refuses to open.
        String address = readAddressJson(getApplicationContext());

        if (address.length() > 0) {
            JSONArray addressArray;
            try {
                // The asset holds a bare JSON array. Wrapping it as {"data": ...} lets JSONObject
                // parse it and getJSONArray take the array back out.
                String addressEntity = "{\"data\":" + address + "}";
                Log.e("获取地址：", addressEntity);
                JSONObject jo = new JSONObject(addressEntity);
                addressArray = jo.getJSONArray("data");
                ArrayList<AddressInfoBean> addressArrayList = new ArrayList<AddressInfoBean>();
                for (int i = 0; i < addressArray.length(); i++) {
                    AddressInfoBean addressInfoBean = new AddressInfoBean();
                    JSONObject addressInfo = addressArray.getJSONObject(i);
                    addressInfoBean.setpId(optJsonString(addressInfo, "id"));
                    addressInfoBean.setpValue(optJsonString(addressInfo, "value"));
                    // "Cities" is required, so getJSONArray throws if it is missing and the whole
                    // parse is abandoned. "Districts" is optional through optJSONArray, and a
                    // missing one gives the city an empty district list.
                    JSONArray citiesArray = addressInfo.getJSONArray("Cities");
                    ArrayList<CitiesBean> cityList = new ArrayList<CitiesBean>();
                    for (int j = 0; j < citiesArray.length(); j++) {
                        CitiesBean citiesBean = new CitiesBean();
                        JSONObject cityInfo = citiesArray.getJSONObject(j);
                        citiesBean.setcId(optJsonString(cityInfo, "id"));
                        citiesBean.setcValue(optJsonString(cityInfo, "value"));
                        JSONArray areaArray = cityInfo.optJSONArray("Districts");

                        ArrayList<DistrictsBean> areaList = new ArrayList<DistrictsBean>();
                        // The null check sits in the loop condition, so a city without "Districts"
                        // simply gets no entries.
                        for (int k = 0; areaArray != null && k < areaArray.length(); k++) {
                            DistrictsBean districtsBean = new DistrictsBean();
                            JSONObject areaInfo = areaArray.getJSONObject(k);
                            districtsBean.setdId(optJsonString(areaInfo, "id"));
                            districtsBean.setdValue(optJsonString(areaInfo, "value"));
                            areaList.add(districtsBean);
                        }
                        citiesBean.setDisList(areaList);
                        cityList.add(citiesBean);
                    }
                    addressInfoBean.setCityList(cityList);
                    addressArrayList.add(addressInfoBean);
                }
                Log.e("长度===", addressArrayList.size() + "||");
                // The flag and both lists are filled only after the whole tree has parsed, so an
                // exception partway through leaves them untouched.
                hasAreaData = true;
                MyApplication.addressList.addAll(addressArrayList);
                addressList.clear();
                addressList.addAll(addressArrayList);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            hasAreaData = false;
        }

    }

    /**
     * Returns null only for a null object or key, and "" when the key is missing or JSON null.
     * Otherwise getString converts non-string values to text, so an id of 12 becomes "12".
     */
    public String optJsonString(JSONObject jsonObject, String key) {
        if (jsonObject == null || key == null) {
            return null;
        }
        String value = "";
        try {
            if (jsonObject.has(key) && !jsonObject.isNull(key)) {
                value = jsonObject.getString(key);
            }
        } catch (JSONException e) {
            Log.d("解析json错误", "key:" + key);
            e.printStackTrace();
        }
        return value;
    }


    /**
     * 设置监听
     */
    private void setListeners() {

        // validateForm also fills the consignee, telephone and address fields that submitAddress
        // sends. The account id is re-read from preferences on each save.
        saveLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (validateForm()) {
                    accountId = MyApplication.preferences.getString("iAccountID", null);
                    submitAddress();
                }
            }
        });

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddConsigneeActivity.this.finish();
            }
        });

        cityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("地区2", hasAreaData + "||" + addressList.size());
                // Both checks are needed because the cache can be non-null yet empty after a
                // failed parse.
                if (hasAreaData && addressList.size() > 0) {
                    View areaView = createAreaPickerView();
                    AlertDialogBuilder alertDialog = new AlertDialogBuilder(AddConsigneeActivity.this).create()
                            .setTitle("选择城市").setCustomView(areaView)
                            .setNegativeButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            });
                    // Commits the dialog's working selection to province/city/district and shows
                    // it in the region row.
                    alertDialog.setPositiveButton("保存", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            province = selectedProvince;
                            city = selectedCity;
                            district = selectedDistrict;
                            // Gives "Province|City" when the chosen city has no districts, and
                            // "Province|City|District" otherwise.
                            if (district.equals("")) {
                                cityText.setText(province + "|" + city);
                            } else {
                                cityText.setText(province + "|" + city + "|" + district);
                            }
                        }
                    });
                    alertDialog.show();
                    alertDialog.setCancelable(false);
                } else {
                    ToastUtil.showToast(instance, "地区信息获取失败,请重试");
                }
            }
        });

    }

    /**
     * 选择地区控件
     */
    private View createAreaPickerView() {
        // Builds the three wheels reset to the first province, with the selection preset to its
        // first city and first district, or "" when that city has none. It indexes
        // addressList.get(0) and that province's first city, so both must exist.
        View areaView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.wheelcity_cities_layout, null);
        WheelView countryView = (WheelView) areaView.findViewById(R.id.wheelcity_country);
        countryView.setVisibleItems(3);
        countryView.setViewAdapter(new CountryWheelAdapter(getApplicationContext()));
        // 城市
        ArrayList<CitiesBean> citiesList = new ArrayList<CitiesBean>();
        final ArrayList<DistrictsBean> districtList = new ArrayList<DistrictsBean>();
        final WheelView cityView = (WheelView) areaView.findViewById(R.id.wheelcity_city);
        cityView.setVisibleItems(0);
        // 地区
        final WheelView districtView = (WheelView) areaView.findViewById(R.id.wheelcity_ccity);
        districtView.setVisibleItems(0);
        countryView.setCurrentItem(0);
        // The city wheel is rebuilt before the district wheel, so the district list read at city 0
        // matches the city wheel's reset position.
        updateCityWheel(cityView, citiesList, 0);
        updateDistrictWheel(districtView, districtList, countryView.getCurrentItem());

        selectedProvince = addressList.get(0).getpValue();
        selectedCity = addressList.get(0).getCityList().get(0).getcValue();
        if (addressList.get(0).getCityList().get(0).getDisList().size() > 0) {
            selectedDistrict = addressList.get(0).getCityList().get(0).getDisList().get(0).getdValue();
        } else {
            selectedDistrict = "";
        }
        // Changing province rebuilds the city and district wheels at index 0 and moves the
        // selection to the new province's first city and its first district, or "".
        countryView.addChangingListener(new OnWheelChangeListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // 国家发生变化了,城市也要跟着变化
                updateCityWheel(cityView, citiesList, newValue);
                updateDistrictWheel(districtView, districtList, countryView.getCurrentItem());
                selectedProvince = addressList.get(newValue).getpValue();
                selectedCity = addressList.get(newValue).getCityList().get(0).getcValue();
                if (addressList.get(newValue).getCityList().get(0).getDisList().size() == 0) {
                    selectedDistrict = "";
                } else {
                    selectedDistrict = addressList.get(newValue).getCityList().get(0).getDisList().get(0).getdValue();
                }
            }
        });
        // Changing city rebuilds the district wheel for the current province and new city, and
        // selects that city's first district, or "" when it has none.
        cityView.addChangingListener(new OnWheelChangeListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // 城市发生变化了
                updateDistrictWheelByCity(districtView, districtList, countryView.getCurrentItem(), newValue);
                selectedProvince = addressList.get(countryView.getCurrentItem()).getpValue();
                selectedCity = addressList.get(countryView.getCurrentItem()).getCityList().get(newValue).getcValue();
                if (addressList.get(countryView.getCurrentItem()).getCityList().get(newValue).getDisList().size() > 0) {
                    selectedDistrict = addressList.get(countryView.getCurrentItem()).getCityList().get(newValue).getDisList().get(0).getdValue();
                } else {
                    selectedDistrict = "";
                }
            }
        });
        // Changing district reads province and city from the other two wheels' current positions,
        // so all three selected values stay consistent.
        districtView.addChangingListener(new OnWheelChangeListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // 地区发生变化了
                selectedProvince = addressList.get(countryView.getCurrentItem()).getpValue();
                selectedCity = addressList.get(countryView.getCurrentItem()).getCityList().get(cityView.getCurrentItem()).getcValue();
                selectedDistrict = addressList.get(countryView.getCurrentItem()).getCityList().get(cityView.getCurrentItem()).getDisList().get(newValue).getdValue();
            }
        });
        return areaView;
    }

    /**
     * Trims the three inputs into the fields submitAddress sends. It returns true only when all
     * three are non-empty and a province is set, either from the edit extras or from the dialog's
     * Save. Only the first unmet requirement is reported in a hint.
     */
    public boolean validateForm() {
        boolean bl = false;
        consignee = consigneeInput.getText().toString().trim();
        telephone = telephoneInput.getText().toString().trim();
        address = addressInput.getText().toString().trim();
        if (consignee.equals("") || telephone.equals("") || address.equals("")) {

            ToastUtil.showHint(instance, "请完善信息！");
        } else {
            if (province != null && province.length() > 0) {
                bl = true;
            } else {
                ToastUtil.showHint(instance, "请选择所在地区");
            }
        }
        return bl;
    }

    /**
     * Posts the form fields; iAddressId is included only when editing, so a new address is sent
     * without an id.
     */
    public void submitAddress() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("iUid", accountId);
        if (isEditing) {
            map.put("iAddressId", addressId);
        }
        map.put("sConsignee", consignee);
        map.put("sCellPhone", telephone);
        map.put("sProvince", province);
        map.put("sCity", city);
        map.put("sDistrict", district);
        map.put("sAddress", address);
        final JavaHttpBean javaHttpBean = new JavaHttpBean();
        javaHttpBean.setUserId(accountId);
        javaHttpBean.setUrl("https://api.textile.example/v2/address/set");
        javaHttpBean.setRequetboby(map);
        NetworkRequest request = new NetworkRequest(this);
        request.postMap(javaHttpBean, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String result, int responseCode) {
                // Code 0 closes the screen, and any other code shows the server's message. A
                // non-200 response or null body is ignored, and JSON errors are printed.
                if (200 == responseCode && result != null) {
                    try {
                        if (new JSONObject(result).optInt("code") == 0) {
                            AddConsigneeActivity.this.finish();
                        } else {
                            String msg = new JSONObject(result).optString("message");
                            ToastUtil.showToast(AddConsigneeActivity.this,msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 根据当前的国家，更新城市WHEEL
     */
    private void updateCityWheel(WheelView city, ArrayList<CitiesBean> cities, int country) {
        // Guards against an empty tree; the country index itself is assumed to be in range.
        if (addressList.size() == 0) {
            return;
        }

        CityWheelAdapter<CitiesBean> cityAdapter = new CityWheelAdapter<>(this, addressList.get(country).getCityList());
        cityAdapter.setTextSize(15);
        city.setViewAdapter(cityAdapter);
        city.setCurrentItem(0);
    }

    /**
     * 根据当前城市，更新地区
     */
    private void updateDistrictWheel(WheelView district, ArrayList<DistrictsBean> districts, int country) {
        // Uses the province's first city, matching the city wheel that updateCityWheel has just
        // reset to 0.
        DistrictWheelAdapter<DistrictsBean> districtAdapter =
                new DistrictWheelAdapter(this, addressList.get(country).getCityList().get(0).getDisList());
        districtAdapter.setTextSize(15);
        district.setViewAdapter(districtAdapter);
        district.setCurrentItem(0);
    }

    /**
     * 根据国家与城市，更新地区
     */
    private void updateDistrictWheelByCity(WheelView district, ArrayList<DistrictsBean> districts, int country, int city) {
        // Shows the districts of the given province and city, with the wheel reset to the first
        // one.
        DistrictWheelAdapter<DistrictsBean> districtAdapter =
                new DistrictWheelAdapter<>(this, addressList.get(country).getCityList().get(city).getDisList());
        districtAdapter.setTextSize(15);
        district.setViewAdapter(districtAdapter);
        district.setCurrentItem(0);
    }


    /**
     * 国家
     */
    private class CountryWheelAdapter extends AbstractWheelAdapter {

        /**
         * Feeds the first wheel with provinces. The item count and labels are read from
         * addressList at call time, and each row uses the country layout with its name TextView as
         * the text target.
         */
        protected CountryWheelAdapter(Context context) {
            super(context, R.layout.wheelcity_country_layout, 0);
            setItemTextResource(R.id.wheelcity_country_name);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {

            return super.getItem(index, cachedView, parent);
        }

        @Override
        public int getItemsCount() {
            return addressList.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            // Each row is labelled with the province's value string.
            return addressList.get(index).getpValue().toString();
        }
    }


}
