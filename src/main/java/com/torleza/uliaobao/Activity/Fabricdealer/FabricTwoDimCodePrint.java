/*
 * Shows a fabric's QR code with its shop name, number and item code, and prints the same content
 * as a label on a bonded Bluetooth printer. bindIntentData reads the intent extras once and builds
 * qrUrl and the on-screen bitmap. printLabel later reuses qrUrl and the text fields, so binding
 * must happen before any print. Tapping the print area either prints at once or enables Bluetooth,
 * picks the first bonded imaging device and connects on a worker thread. Worker threads report
 * back through messageHandler codes 10, 11, 12 and 14, and the connecting and pendingConnect flags
 * keep connection attempts from overlapping.
 */
package com.torleza.uliaobao.Activity.Fabricdealer;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Base.BaseActivity;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.CommonUtils;
import com.torleza.uliaobao.Util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import printer.bluetooth.LabelPrinter;

/**
 * 面料二维码标签打印
 */
public class FabricTwoDimCodePrint extends BaseActivity {
    private RelativeLayout qrLayout, printLayout;
    private ImageView qrImage;
    private TextView printText;
    private String printerAddress;
    private String qrUrl;
    private LabelPrinter printer;
    private BluetoothAdapter bluetoothAdapter;
    private Bitmap qrBitmap = null;
    /**
     * Written by startPrint on the UI thread and read by its worker thread to choose the layout. 0
     * is the only mode the switch handles.
     */
    int printMode = 0;
    /**
     * MAC addresses of bonded imaging-class devices, rebuilt by findBondedPrinters. connectPrinter
     * only uses the first entry.
     */
    private List<String> printerMacs = new ArrayList<>();
    private TextView merchantText, goodsText, codeText;
    private String fabricId, shopName, skuNo;
    private String skuCode = "";
    private ImageView redDot;
    /**
     * True from the start of connectPrinter until messageHandler receives 11 or 14, so repeated
     * taps do not start parallel connection threads.
     */
    private boolean connecting = false;
    /**
     * Set when Bluetooth has been asked to turn on but is not on yet. bluetoothReceiver clears it
     * and resumes the connection once STATE_ON arrives.
     */
    private boolean pendingConnect = false;


    @Override
    protected int getLayoutId() {
        return R.layout.fabric_twodimcode_print_activity;
    }

    @Override
    protected void initViews() {
        qrLayout = (RelativeLayout) findViewById(R.id.rl_qr);
        printLayout = (RelativeLayout) findViewById(R.id.rl_print);
        qrImage = (ImageView) findViewById(R.id.iv_qr);
        printText = (TextView) findViewById(R.id.tv_print);
        merchantText = (TextView) findViewById(R.id.tv_shangjia);
        codeText = (TextView) findViewById(R.id.tv_bianhao);
        goodsText = (TextView) findViewById(R.id.tv_huohao);
        printer = new LabelPrinter();
        redDot = (ImageView) findViewById(R.id.base_msg_red);
        // Receivers are registered here and unregistered in onDestroy, so they stay active for the
        // whole activity.
        registerReceivers();
    }


    /**
     * On hardware without Bluetooth this leaves bluetoothAdapter null, which makes
     * findBondedPrinters return early. enable() only requests the switch, so the adapter can still
     * report disabled right after this returns.
     */
    private void enableBluetooth() {
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            Toast.makeText(this, "No Bluetooth Device", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!bluetoothAdapter.isEnabled()) {
            bluetoothAdapter.enable();
        }
    }

    /**
     * Only bonded devices are considered and no discovery runs, so a printer must be paired
     * beforehand. The list is cleared first, so an empty result means no paired imaging device.
     */
    private void findBondedPrinters() {
        if (bluetoothAdapter == null) {
            return;
        }
        Set<BluetoothDevice> devices = bluetoothAdapter.getBondedDevices();
        printerMacs.clear();
        for (BluetoothDevice device : devices) {
            if (device.getBluetoothClass().getMajorDeviceClass() == 1536) {// major class IMAGING
                printerMacs.add(device.getAddress());

            }
        }
    }

    @Override
    protected void initData() {
        bindIntentData();
        setListeners();
    }

    private void connectPrinter() {
        Log.e("123", "connextPrinter");
        if (connecting) {
            return;
        }
        connecting = true;
        Log.e("123", "macList的长度==" + printerMacs.size());
        // The MAC is read on the calling thread before the worker starts. When no bonded printer
        // was found it is null, no connect is attempted, and the isConnected check alone decides
        // between 14 and 11.
        final String firstMac = printerMacs.size() > 0 ? printerMacs.get(0) : null;// 只选第一個
        new Thread(new Runnable() {
            public void run() {
                // Message 10 only shows the connecting toast. The outcome follows as 11 or 14, and
                // each of those also clears connecting.
                messageHandler.sendEmptyMessage(10);
                if (firstMac != null)
                {
                    printerAddress = firstMac;
                    Log.e("123", "打印机地址==" + printerAddress);
                    printer.connect(printerAddress);

                }
                if (false == printer.isConnected()) {
                    messageHandler.sendEmptyMessage(14);
                } else {
                    messageHandler.sendEmptyMessage(11);
                }

            }
        }).start();
    }

    /**
     * Runs on the main thread, so worker threads use it for toasts and for starting a print after
     * connecting. Message 11 chains straight into startPrint(0).
     */
    Handler messageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10:
                    ToastUtil.show(FabricTwoDimCodePrint.this, "正在连接打印机...");
                    break;
                case 11:
                    connecting = false;
                    startPrint(0);
                    break;
                case 12:
                    ToastUtil.show(FabricTwoDimCodePrint.this, "正在打印...");
                    break;
                case 14:
                    connecting = false;
                    ToastUtil.show(FabricTwoDimCodePrint.this, "连接打印机失败,请重试");
                    break;
            }
        }

    };

    private void setListeners() {

        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        printLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An existing connection is reused. Otherwise the connect path runs and prints on
                // success through message 11.
                if (printer.isConnected()) {
                    startPrint(0);
                } else {
                    Log.e("123", "打印机未连接");
                    enableBluetooth();
                    // If enable() has not taken effect yet, the connection is handed to
                    // bluetoothReceiver instead of scanning an adapter that is still off.
                    if (bluetoothAdapter != null && !bluetoothAdapter.isEnabled()) {
                        pendingConnect = true;
                        return;
                    }
                    findBondedPrinters();
                    connectPrinter();
                }
            }
        });

    }

    /**
     * Returns -1 and does nothing when no printer is connected. Returns 0 as soon as the worker
     * thread starts, not when printing finishes.
     */
    private int startPrint(int printMode) {
        if (!printer.isConnected()) {
            return -1;
        }

        this.printMode = printMode;
        new Thread(new Runnable() {
            public void run() {
                messageHandler.sendEmptyMessage(12);

                switch (FabricTwoDimCodePrint.this.printMode) {
                    case 0:
                        // The page is built first, and only then do print and feed send it.
                        printLabel(false);

                        printer.print(1, 0);
                        printer.feed(20);
                        break;
                }
            }
        }).start();
        return 0;
    }

    private void bindIntentData() {
        if (getIntent() != null) {
            // The extras are stringified with "" +, so a missing fabricId or shopName becomes the
            // text "null" rather than a null field.
            fabricId = "" + getIntent().getExtras().get("fabricId");
            shopName = "" + getIntent().getExtras().get("shopName");
            // skuNo and skuCode fall back to 暂无 when the extra is absent or its string form is
            // empty, so both labels always have text.
            if (getIntent().getExtras().get("skuNo") != null && getIntent().getExtras().get("skuNo").toString().length() > 0) {
                skuNo = "" + getIntent().getExtras().get("skuNo");
            } else {
                skuNo = "暂无";
            }
            if (getIntent().getExtras().get("skuCode") != null && getIntent().getExtras().get("skuCode").toString().length() > 0) {
                skuCode = "" + getIntent().getExtras().get("skuCode");
            } else {
                skuCode = "暂无";
            }
        }
        // This URL is encoded both in the on-screen image below and in the printed label in
        // printLabel.
        qrUrl = "http://m.fabrictrade.example/m_fabric_details.html?fabricId=" + fabricId + "&qr=true";
        Log.e("123", "url==" + qrUrl);
        merchantText.setText("" + shopName);
        codeText.setText("编号:" + skuNo);
        goodsText.setText("货号:" + skuCode);
        // This bitmap is for display only, at 800 by 800. The printed label draws its own QR code
        // from qrUrl.
        Bitmap mbitmap = CommonUtils.createQrCode(qrUrl, 800, 800);
        this.qrImage.setImageBitmap(mbitmap);
    }

    /**
     * Builds a 430 by 350 page holding the QR code, up to two lines of shop name, the number and
     * item code lines, a divider and a scan hint. Exceptions from the printer calls are caught, so
     * the caller still sends print and feed afterwards.
     */
    void printLabel(boolean isPreview) {
        try {
            printer.createPage(430, 350);

            printer.drawQrCode(230, 4, qrUrl, 3, 6, 8);

            if (shopName != null) {
                // Names up to 14 characters use size 2. Names of 15 to 20 use size 1 on one line.
                // Longer names split at 20, and the second line stops at character 40. Example: a
                // 35-character name prints characters 0 to 19, then 20 to 34; a 50-character name
                // drops 40 to 49.
                final int shopNameLen = shopName.length() > 40 ? 40 : shopName.length();
                if (shopName.length() > 14) {
                    if (shopName.length() > 20) {
                        printer.drawText(208, 4, "" + shopName.substring(0, 20), 1, 3, 0, false, false);
                        printer.drawText(185, 4, "" + shopName.substring(20, shopNameLen), 1, 3, 0, false, false);
                    } else {
                        printer.drawText(188, 4, "" + shopName, 1, 3, 0, false, false);
                    }
                } else
                    printer.drawText(188, 4, "" + shopName, 2, 3, 0, false, false);
            } else {
                printer.drawText(188, 4, "", 2, 3, 0, false, false);
            }

            printer.drawText(158, 4, "编号:" + skuNo, 2, 3, 0, false, false);
            printer.drawText(128, 4, "货号:" + skuCode, 2, 3, 0, false, false);
            printer.drawLine(1, 75, 4, 75, 312, true);
            printer.drawText(46, 54, "扫描二维码，查看更多详情", 1, 3, 0, false, false);
        } catch (Exception e) {

            e.getStackTrace();
        }

    }

    @Override
    protected void onResume() {
        getMesage(findViewById(R.id.qr_print_message));
        super.onResume();
    }


    public void registerReceivers() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("IM_message");
        registerReceiver(imReceiver, filter);
        registerReceiver(bluetoothReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    private BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Work starts only on a change to STATE_ON while a connection is pending. Other state
            // changes, and STATE_ON with nothing pending, are ignored.
            if (pendingConnect && intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR) == BluetoothAdapter.STATE_ON) {
                pendingConnect = false;
                findBondedPrinters();
                connectPrinter();
            }
        }
    };

    /**
     * Copies the boolean result extra into the shared MyApplication.flagN and shows or hides the
     * red dot. A missing extra counts as false.
     */
    private BroadcastReceiver imReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("IM_message".equals(intent.getAction())) {
                boolean bool = intent.getBooleanExtra("result", false);
                if (bool == true) {
                    MyApplication.flagN = true;
                    redDot.setVisibility(View.VISIBLE);
                } else {
                    MyApplication.flagN = false;
                    redDot.setVisibility(View.GONE);
                }

            }
        }
    };

    @Override
    protected void onDestroy() {
        // Both receivers from registerReceivers are removed before the base teardown, and an open
        // printer connection is closed last.
        unregisterReceiver(imReceiver);
        unregisterReceiver(bluetoothReceiver);
        super.onDestroy();
        if (printer.isConnected())
            printer.disconnect();
    }


}
