/*
 * Lets the user attach up to four fabric photos, either for a new release or, when the launching
 * intent carries extras and neither the LookBuy nor the MatchDetail flag is set, to edit an
 * existing fabric. A slot click stores the 1-based slot in photoIndex and opens a popup offering
 * camera or gallery; both routes end in the system crop activity, which writes a 600x600 JPEG to a
 * per-slot file under the app's external pictures directory. onActivityResult hands the crop to
 * saveCropResult, whose worker thread decodes and re-saves the file and whose main-thread handler
 * stores the bitmap and path in bitmapMap and imagePathMap before redrawing and uploading.
 * refreshImageViews and removeImage derive every slot's picture and delete-button visibility from
 * those two maps, and removeImage also repacks them so the kept images sit in the lowest keys.
 */
package com.torleza.uliaobao.Activity.Supply;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torleza.uliaobao.Activity.login.LoginFirstActivity;
import com.torleza.uliaobao.Activity.User.MessageCentreActivity;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Base.BaseActivity;
import com.torleza.uliaobao.Bean.FrabicBianjiBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.AsyncImageLoader;
import com.torleza.uliaobao.Util.CommonUtils;
import com.torleza.uliaobao.Util.LogUtil;
import com.torleza.uliaobao.View.CustomView.CommonDialog;
import com.torleza.uliaobao.Util.NetworkRequest;
import com.torleza.uliaobao.api.PinNameRequest;
import com.torleza.uliaobao.network.ImageUploadApi;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Slot views are numbered 1 to 4 while the map keys are 0 to 3, so slot n's crop handler and
 * delete button both work on key n-1.
 */
public class RelaseFabricActivity extends BaseActivity {
	private RelativeLayout messageLayout, backLayout;
	private TextView titleTv, msgTv;

	private RelativeLayout takePhotoLayout, albumLayout, quitLayout;
	RelativeLayout tagLayout1;
	ImageView imageView1, deleteButton1;
	RelativeLayout imageLayout2;
	ImageView imageView2, deleteButton2;
	RelativeLayout imageLayout3;
	ImageView imageView3, deleteButton3;
	RelativeLayout imageLayout4;
	ImageView imageView4, deleteButton4;
	private TextView commitTv;
	private ImageView tipIcon;

	// 表示是否是编辑面料的状态
	boolean isEditMode = false;
	// 表示是否是编辑状态是否是已经存在的一个面料
	boolean isExistingFabric = false;

	// 代表最后返回的Bitmap;
	Bitmap loadedBitmap;

	/**
	 * Filled by showRetryDialog from the imagePathN field that matches selectedSlot and read by
	 * its confirm button; it is reset to null first so a slot outside 1 to 4 uploads nothing.
	 */
	static String selectedImagePath;

	PopupWindow popupWindow;
	private View popView;

	/**
	 * Copied from the bean's iFabricID when loadFabricData enters edit mode.
	 */
	String fabricId;

	// 异步加载图片
	private AsyncImageLoader imageLoader1, imageLoader2, imageLoader3, imageLoader4;

	/**
	 * Static handle to the running screen, assigned in initViews.
	 */
	public static Activity instance;

	// 缓存 四张图片地址的临时路径 以及 四张图片的Bitmap;
	Map<Integer, String> imagePathMap = new HashMap<Integer, String>();
	/**
	 * imagePathMap and bitmapMap use the same keys and are added to, removed from and repacked
	 * together, so a key present in one has its partner in the other.
	 */
	Map<Integer, Bitmap> bitmapMap = new HashMap<Integer, Bitmap>();

	/**
	 * Written by the worker thread in saveCropResult before it sends its message, then read by the
	 * handler to fill the slot that photoIndex names.
	 */
	Bitmap pendingBitmap;

	FrabicBianjiBean fabricBean;

	// 当前操作的图片位置(1-4)
	int photoIndex;
	/**
	 * Set to the slot number of the last existing image loadFabricData tried to load.
	 */
	private int lastLoadedIndex;

	// 申明临时文件
	File tempFile;

	/**
	 * Chooses which of imagePath1 to imagePath4 showRetryDialog resubmits and which prefix its
	 * upload tag gets.
	 */
	int selectedSlot;
	/**
	 * Slot paths in display order, rewritten by updateImageSelection and removeImage from the
	 * packed path list.
	 */
	String imagePath1, imagePath2, imagePath3, imagePath4;

	String extraPath1, extraPath2, extraPath3, extraPath4;

	private CommonDialog retryDialog;

	/**
	 * Read from the iFindid extra only when LookBuyFlag is set; styleId likewise comes from
	 * iStyleID only when MatchDetailFlage is set.
	 */
	String findId;

	/**
	 * Either of these two flags keeps loadFabricData out of edit mode even when the intent has
	 * extras.
	 */
	boolean isLookBuy = false;
	String styleId = null;
	boolean isMatchDetail = false;

	/**
	 * Scratch lists rebuilt from the maps in key order by updateImageSelection, removeImage and
	 * refreshImageViews; refreshImageViews fills only resultBitmap.
	 */
	private ArrayList<Bitmap> resultBitmap = new ArrayList<Bitmap>();
	private ArrayList<String> resultImgPath = new ArrayList<String>();

	@Override
	protected int getLayoutId() {
		return R.layout.t_relase_buy1;
	}

	// 设置窗口透明度
	public void setWindowAlpha(float alpha) {
		// Changing alpha on the window's own attributes dims the whole screen behind the popup;
		// the slot listeners pass 0.4 when the popup opens and the dismiss listener restores 1.0.
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.alpha = alpha;
		getWindow().setAttributes(params);
	}

	@Override
	protected void initViews() {
		messageLayout = (RelativeLayout) findViewById(R.id.deshome_message);
		tipIcon = (ImageView) findViewById(R.id.buyf_msg_tozhi);

		// 静态引用当前界面
		instance = this;

		titleTv = (TextView) findViewById(R.id.title_tv);
		msgTv = (TextView) findViewById(R.id.msg_tv);
		titleTv.setText("发布面料");
		msgTv.setText("你要发布什么面料？先拍些照片吧！");

		backLayout = (RelativeLayout) findViewById(R.id.back_Rl);

		tagLayout1 = (RelativeLayout)findViewById(R.id.relase_buy_tag_rl1);
		imageView1 = (ImageView) findViewById(R.id.relase_buy_iv1);
		deleteButton1 = (ImageView) findViewById(R.id.relase_buy_del_iv1);

		imageLayout2 = (RelativeLayout) findViewById(R.id.relase_buy_rl2);
		imageView2 = (ImageView) findViewById(R.id.relase_buy_iv2);
		deleteButton2 = (ImageView) findViewById(R.id.relase_buy_del_iv2);

		imageLayout3 = (RelativeLayout) findViewById(R.id.relase_buy_rl3);
		imageView3 = (ImageView) findViewById(R.id.relase_buy_iv3);
		deleteButton3 = (ImageView) findViewById(R.id.relase_buy_del_iv3);

		imageLayout4 = (RelativeLayout) findViewById(R.id.relase_buy_rl4);
		imageView4 = (ImageView) findViewById(R.id.relase_buy_iv4);
		deleteButton4 = (ImageView) findViewById(R.id.relase_buy_del_iv4);

		commitTv = (TextView) findViewById(R.id.relase_buy_commit_tv);

		// The photo-source popup is inflated once and shared by all four slots; which slot it
		// serves is decided by photoIndex at the moment a slot is tapped.
		popView = getLayoutInflater().inflate(R.layout.t_relase_buy_pop, null);
		popupWindow = new PopupWindow(popView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, false);
		// A background drawable together with outside-touchable lets taps outside the popup
		// dismiss it, which fires onDismiss and undims the window.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				setWindowAlpha(1.0f);
			}
		});
		popupWindow.setAnimationStyle(R.style.popwin_anim_style);// 设置动画
		takePhotoLayout = (RelativeLayout) popView.findViewById(R.id.paizhao_rl);
		albumLayout = (RelativeLayout) popView.findViewById(R.id.xiangce_rl);
		quitLayout = (RelativeLayout) popView.findViewById(R.id.quit_rl);

		// fetchConfig only sends a request while MyApplication.pinNameData is still null.
		fetchConfig();
		setListeners();
	}

	private void setListeners() {
		messageLayout.setOnClickListener(new RelativeLayout.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// A non-empty iAccountID in the shared preferences counts as signed in; otherwise
				// the tap opens the login screen instead of the message centre.
				if (!TextUtils.isEmpty(MyApplication.preferences.getString("iAccountID", ""))) {
					startActivity(new Intent(RelaseFabricActivity.this, MessageCentreActivity.class));
				} else {
					startActivity(new Intent(RelaseFabricActivity.this, LoginFirstActivity.class));
				}
			}
		});

		backLayout.setOnClickListener(new RelativeLayout.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		commitTv.setOnClickListener(new TextView.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Key 0 backs the first slot; when it holds no bitmap the user is told at least
				// one fabric image is required.
				if (bitmapMap.get(0) == null) {
					Toast.makeText(RelaseFabricActivity.this, "至少上传一张面料图片", Toast.LENGTH_SHORT).show();
				}
			}
		});

		imageView1.setOnClickListener(new ImageView.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// photoIndex records which slot opened the popup; the camera file, crop output and
				// the handler's map key are all chosen from it later, so it has to match the slot
				// before a popup option is tapped.
				popupWindow.showAtLocation(backLayout, Gravity.BOTTOM, 0, 0);
				setWindowAlpha(0.4f);
				photoIndex = 1;
			}
		});

		imageView2.setOnClickListener(new ImageView.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				popupWindow.showAtLocation(backLayout, Gravity.BOTTOM, 0, 0);
				setWindowAlpha(0.4f);
				photoIndex = 2;

			}
		});

		imageView3.setOnClickListener(new ImageView.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				popupWindow.showAtLocation(backLayout, Gravity.BOTTOM, 0, 0);
				setWindowAlpha(0.4f);
				photoIndex = 3;

			}
		});

		imageView4.setOnClickListener(new ImageView.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				popupWindow.showAtLocation(backLayout, Gravity.BOTTOM, 0, 0);
				setWindowAlpha(0.4f);
				photoIndex = 4;

			}
		});

		deleteButton1.setOnClickListener(new ImageView.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Delete n removes key n-1 from both maps and removeImage repacks the rest; e.g.
				// with keys 0, 1 and 2 filled, deleting slot 2 leaves keys 0 and 1 holding the old
				// first and third images.
				bitmapMap.remove(0);
				imagePathMap.remove(0);
				removeImage();
			}
		});

		deleteButton2.setOnClickListener(new ImageView.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				bitmapMap.remove(1);
				imagePathMap.remove(1);
				removeImage();
			}
		});

		deleteButton3.setOnClickListener(new ImageView.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				bitmapMap.remove(2);
				imagePathMap.remove(2);
				removeImage();
			}
		});

		deleteButton4.setOnClickListener(new ImageView.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				bitmapMap.remove(3);
				imagePathMap.remove(3);
				removeImage();
			}
		});
	}

	@Override
	protected void initData() {
		// Edit-mode data is loaded before the popup option listeners are attached.
		loadFabricData();
		takePhotoLayout.setOnClickListener(new RelativeLayout.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 打开系统拍照的界面 并且响应返回结果
				Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
				// 根据文件地址 创建文件
				switch (photoIndex) {
				// Each slot has its own fixed file name, so retaking a photo overwrites only that
				// slot's file; a photoIndex outside 1 to 4 leaves tempFile as it was.
				case 1:
					tempFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "/frist.jpg");
					break;
				case 2:
					tempFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "/second.jpg");
					break;
				case 3:
					tempFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "/thread.jpg");
					break;
				case 4:
					tempFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "/frous.jpg");
					break;
				}
				// EXTRA_OUTPUT makes the camera write the full-size photo to tempFile, and request
				// code 1 routes the result to the camera branch of onActivityResult.
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
				startActivityForResult(intent, 1);
				popupWindow.dismiss();
			}
		});

		quitLayout.setOnClickListener(new RelativeLayout.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				popupWindow.dismiss();
			}
		});

		albumLayout.setOnClickListener(new RelativeLayout.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// ACTION_PICK on the external images URI opens a gallery picker; request code 0
				// sends the chosen content URI on to startCrop.
				Intent intent = new Intent(Intent.ACTION_PICK, null);
				intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
				startActivityForResult(intent, 0);
				popupWindow.dismiss();
			}
		});

	}

	private void loadFabricData() {
		// getExtras returns null when the intent carries no extras, which keeps the screen in
		// new-release mode.
		Bundle bundle = getIntent().getExtras();

		// Each loader's callback only logs; the slot bitmap is taken from the value loadBitmap
		// returns directly further down.
		imageLoader1 = new AsyncImageLoader(this, new AsyncImageLoader.ImageCallback() {

			@Override
			public void imageLoaded(Bitmap bitmap, String url) {
				Log.i("展示图1", "加载成功");
			}
		});

		imageLoader2 = new AsyncImageLoader(this, new AsyncImageLoader.ImageCallback() {

			@Override
			public void imageLoaded(Bitmap bitmap, String url) {

				Log.i("展示图2", "加载成功");
			}
		});
		imageLoader3 = new AsyncImageLoader(this, new AsyncImageLoader.ImageCallback() {

			@Override
			public void imageLoaded(Bitmap bitmap, String url) {
				Log.i("展示图3", "加载成功");

			}
		});
		imageLoader4 = new AsyncImageLoader(this, new AsyncImageLoader.ImageCallback() {

			@Override
			public void imageLoaded(Bitmap bitmap, String url) {
				Log.i("展示图4", "加载成功");
			}
		});

		isLookBuy = getIntent().getBooleanExtra("LookBuyFlag", false);
		isMatchDetail = getIntent().getBooleanExtra("MatchDetailFlage", false);
		if (isLookBuy) {
			findId = getIntent().getStringExtra("iFindid");
		}

		if (isMatchDetail) {
			styleId = getIntent().getStringExtra("iStyleID");
		}

		// With any extras present and both flags false the screen switches to edit mode and reads
		// the bean from the "bean" key; a null bean leaves the slots as laid out.
		if (!isLookBuy && !isMatchDetail && bundle != null) {
			titleTv.setText("编辑面料");
			isEditMode = true;
			// 表示已经存在一张面料
			isExistingFabric = true;
			fabricBean = (FrabicBianjiBean) bundle.getSerializable("bean");

			if (fabricBean != null) {
				fabricId = fabricBean.getiFabricID();

				// 第一张不为空
				if (fabricBean.getsImgPath1() != null && fabricBean.getsImgPath1().length() > 0) {

					// First pass sets visibility only: each non-empty path reveals its own delete
					// button and opens the next slot with its delete button hidden, e.g. paths 1
					// and 2 present show delete buttons 1 and 2 and an empty slot 3.
					deleteButton1.setVisibility(View.VISIBLE);
					tagLayout1.setVisibility(View.VISIBLE);
					imageLayout2.setVisibility(View.VISIBLE);
					deleteButton2.setVisibility(View.GONE);
				}

				// 第二张 不为空
				if (fabricBean.getsImgPath2() != null && fabricBean.getsImgPath2().length() > 0) {
					deleteButton2.setVisibility(View.VISIBLE);

					imageLayout2.setVisibility(View.VISIBLE);
					imageView2.setVisibility(View.VISIBLE);

					imageLayout3.setVisibility(View.VISIBLE);
					deleteButton3.setVisibility(View.GONE);
					imageView3.setVisibility(View.VISIBLE);

				}
				// 第三张不为空
				if (fabricBean.getsImgPath3() != null && fabricBean.getsImgPath3().length() > 0) {
					deleteButton3.setVisibility(View.VISIBLE);
					imageView3.setVisibility(View.VISIBLE);

					imageLayout3.setVisibility(View.VISIBLE);

					imageLayout4.setVisibility(View.VISIBLE);
					deleteButton4.setVisibility(View.GONE);
					imageView4.setVisibility(View.VISIBLE);
				}

				// 第四张不为空
				if (fabricBean.getsImgPath4() != null && fabricBean.getsImgPath4().length() > 0) {
					deleteButton4.setVisibility(View.VISIBLE);
					imageView4.setVisibility(View.VISIBLE);
				}

				// 根据图片路径加载第一张图片;
				if (fabricBean.getsImgPath1() != null && fabricBean.getsImgPath1().length() > 0) {
					// Second pass loads the bitmaps at 600x600; a bitmap returned right away is
					// cached at key 0 with its path and redrawn through refreshImageViews,
					// otherwise slot 1 shows the add placeholder.
					String path = fabricBean.getsImgPath1();
					deleteButton1.setVisibility(View.VISIBLE);
					imageView2.setVisibility(View.VISIBLE);
					tagLayout1.setVisibility(View.VISIBLE);

					loadedBitmap = imageLoader1.loadBitmap(path, 600, 600);
					lastLoadedIndex = 1;

					if (loadedBitmap != null) {
						// 此时可以把bitmap加入到缓存中
						bitmapMap.put(0, loadedBitmap);
						imagePathMap.put(0, fabricBean.getsImgPath1());
						refreshImageViews();
					} else {
						imageView1.setImageResource(R.drawable.t_add);
					}
				}
				// 根据图片路径加载第二张图片;
				if (fabricBean.getsImgPath2() != null && !fabricBean.getsImgPath2().equals("")) {
					if (fabricBean.getsImgPath2() != null && fabricBean.getsImgPath2().length() > 0) {
						String path = fabricBean.getsImgPath2();
						imageLayout2.setVisibility(View.VISIBLE);
						imageView3.setVisibility(View.VISIBLE);
						deleteButton2.setVisibility(View.VISIBLE);

						// On a null return this slot shows the add placeholder and its delete
						// button is hidden, leaving keys 1 onward without an entry for it.
						loadedBitmap = imageLoader2.loadBitmap(path, 600, 600);
						lastLoadedIndex = 2;

						if (loadedBitmap != null) {

							bitmapMap.put(1, loadedBitmap);
							imagePathMap.put(1, fabricBean.getsImgPath2());

							refreshImageViews();
						} else {
							imageView2.setImageResource(R.drawable.t_add);
							deleteButton2.setVisibility(View.GONE);
						}
					}

					// 根据图片路径加载第三章图片;

					if (fabricBean.getsImgPath3() != null && !fabricBean.getsImgPath3().equals("")) {
						// Same pattern for the third image, cached at key 2 when the loader
						// returns it at once.
						if (fabricBean.getsImgPath3() != null && fabricBean.getsImgPath3().length() > 0) {
							String path = fabricBean.getsImgPath3();
							imageLayout3.setVisibility(View.VISIBLE);
							imageView4.setVisibility(View.VISIBLE);
							deleteButton3.setVisibility(View.VISIBLE);

							// 根据地址返回bitmap;
							loadedBitmap = imageLoader3.loadBitmap(path, 600, 600);
							lastLoadedIndex = 3;

							if (loadedBitmap != null) {
								bitmapMap.put(2, loadedBitmap);
								imagePathMap.put(2, fabricBean.getsImgPath3());
								refreshImageViews();
							} else {
								imageView3.setImageResource(R.drawable.t_add);
								deleteButton3.setVisibility(View.GONE);
							}
						}

						// 加载第四张图片的时候
						if (fabricBean.getsImgPath4() != null && !fabricBean.getsImgPath4().equals("")) {
							if (fabricBean.getsImgPath4() != null && fabricBean.getsImgPath4().length() > 0) {
								String path = fabricBean.getsImgPath4();
								imageView4.setVisibility(View.VISIBLE);
								imageLayout4.setVisibility(View.VISIBLE);
								deleteButton4.setVisibility(View.VISIBLE);

								loadedBitmap = imageLoader4.loadBitmap(path, 600, 600);
								lastLoadedIndex = 4;
								if (loadedBitmap != null) {
									bitmapMap.put(3, loadedBitmap);
									imagePathMap.put(3, fabricBean.getsImgPath4());
									refreshImageViews();
								} else {
									imageView4.setImageResource(R.drawable.t_add);
									deleteButton4.setVisibility(View.GONE);
								}

							}

						}

					}

				}
			}

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results from any of the three requests are skipped; the super call still runs
		// afterwards.
		if (resultCode != RESULT_CANCELED) {
			switch (requestCode) {
			// Request 0 is the gallery pick, whose data carries the image URI to crop.
			case 0:
				// 将选中的照片显示
				startCrop(data.getData());
				break;
			case 1:
				// 调用系统相机返回
				if (CommonUtils.isSdcardMounted()) {
					LogUtil.log("照片是否为空", (data == null) + "");
					switch (photoIndex) {
					case 1:
						tempFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "/frist.jpg");
						break;
					case 2:
						tempFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "/second.jpg");
						break;
					case 3:
						tempFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "/thread.jpg");
						break;
					case 4:
						tempFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "/frous.jpg");
						break;
					default:
						tempFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "/frous.jpg");
						break;
					}
					startCrop(Uri.fromFile(tempFile));
				} else {
					Toast.makeText(RelaseFabricActivity.this, "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG).show();
				}
				break;
			// Request 2 is the crop; a null intent means there is nothing to save.
			case 2:
				// 调用裁剪之后的部分 ;
				// 为空的时候 不执行任何操作

				if (data != null) {

					saveCropResult(data);
				}

				break;
			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);

	}

	/**
	 * Offers to resend the image of selectedSlot after an upload failure, reading its path from
	 * the matching imagePathN field.
	 */
	protected void showRetryDialog() {
		selectedImagePath = null;

		switch (selectedSlot) {
		case 1:
			selectedImagePath = imagePath1;
			break;
		case 2:
			selectedImagePath = imagePath2;
			break;
		case 3:
			selectedImagePath = imagePath3;
			break;
		case 4:
			selectedImagePath = imagePath4;
			break;
		}

		retryDialog = new CommonDialog.DialogBuilder(this).setMessage("上传失败，是否重新上传").setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {

				// The tag is the current time in milliseconds plus .jpg with a slot prefix, e.g.
				// slot 2 at 1000 ms gives second1000.jpg, while slots 3 and 4 use the digits 3 and
				// 4 as the prefix.
				String tag = System.currentTimeMillis() + ".jpg";
				if (selectedSlot == 1) {
					tag = "first" + tag;
				}
				if (selectedSlot == 2) {
					tag = "second" + tag;
				}
				if (selectedSlot == 3) {
					tag = "3" + tag;
				}
				if (selectedSlot == 4) {
					tag = "4" + tag;
				}

				// A null path skips the upload, but the dialog is dismissed either way.
				if (selectedImagePath != null) {
					// 根据返回路径 上传图片到服务器 并记录标识tag;
					uploadFabric(selectedImagePath, tag);
				}
				retryDialog.dismiss();
			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				retryDialog.dismiss();
			}
		}).create();

		retryDialog.show();
		// Outside touches cannot close the dialog, so one of its two buttons has to be chosen.
		retryDialog.setCanceledOnTouchOutside(false);
	}

	/**
	 * Builds a JSON body with the account id from preferences and fixed flag and style values of
	 * "1", then hands it, the tag as picture type and the local file path to ImageUploadApi.
	 */
	private void uploadFabric(String relaseImagePath, String pictureType) {
		// construct json string
		Gson gson = new Gson();
		Map<String, String> map = new HashMap<String, String>();
		map.put("iUid", MyApplication.preferences.getString("iAccountID", null));

		map.put("flag", "1");

		map.put("style", "1");

		String requestJson = gson.toJson(map);

		new ImageUploadApi(this).upload(requestJson, pictureType, relaseImagePath, new NetworkRequest.ResponseCallback() {
			@Override
			public void isSuccess(String data, int code) {

			}
		});
	}

	/**
	 * Points the crop output at the slot file; when cropping a camera photo the input and output
	 * are the same file.
	 */
	private void startCrop(Uri uri) {
		switch (photoIndex) {
		case 1:
			tempFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "/frist.jpg");
			break;
		case 2:
			tempFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "/second.jpg");
			break;
		case 3:
			tempFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "/thread.jpg");
			break;
		case 4:
			tempFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "/frous.jpg");
			break;
		}
		Uri fileUri = Uri.fromFile(tempFile);

		// 打开一个新的Activity
		// 并让用户识别,裁切要显示的部分.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// true可以裁切
		intent.putExtra("crop", "true");

		// 确定X,y的比例，这里是1:1
		intent.putExtra("aspectX", 8);
		intent.putExtra("aspectY", 8);

		// 指定输出图像的大小
		intent.putExtra("outputX", 600);
		intent.putExtra("outputY", 600);
		intent.putExtra("return-data", false); // Don't return data, we're saving the file to disk.
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		// "output" is the same key as MediaStore.EXTRA_OUTPUT; request code 2 brings the result
		// back to the crop branch.
		intent.putExtra("output", fileUri);
		startActivityForResult(intent, 2);
	}

	/**
	 * Writes the bitmap as a JPEG at quality 80 to the slot file and returns that file, or null
	 * when the bitmap is null, compress fails or an exception is thrown; it runs on the worker
	 * thread started by saveCropResult.
	 */
	private File saveBitmapToFile(Bitmap bitmap) {
		if (bitmap != null) {

			switch (photoIndex) {
			case 1:
				tempFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "/frist.jpg");
				break;
			case 2:
				tempFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "/second.jpg");
				break;
			case 3:
				tempFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "/thread.jpg");
				break;
			case 4:
				tempFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "/frous.jpg");
				break;
			}
			// An existing file is deleted and recreated so the write starts from an empty file;
			// errors here are only printed.
			if (!tempFile.exists()) {
				try {
					tempFile.createNewFile();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				try {
					tempFile.delete();
					tempFile.createNewFile();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			FileOutputStream bos = null;
			try {
				bos = new FileOutputStream(tempFile);
				// When compress returns false the method falls through to return null; the finally
				// closes the stream on every path, and a second close after the successful one has
				// no effect.
				if (bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos)) {
					bos.flush();
					bos.close();
					return tempFile;
				}
			} catch (Exception e) {

			} finally {
				if (bos != null) {
					try {
						bos.close();
					} catch (Exception e) {
					}
				}
			}
		}
		return null;
	}

	/**
	 * Called on the main thread from onActivityResult, so the no-argument Handler below is bound
	 * to the main looper and its handleMessage may touch views; null extras end the method without
	 * saving.
	 */
	private void saveCropResult(Intent data) {
		Bundle extras = data.getExtras();
		if (extras != null) {
			switch (photoIndex) {
			case 1:
				tempFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "/frist.jpg");
				break;
			case 2:
				tempFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "/second.jpg");
				break;
			case 3:

				tempFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "/thread.jpg");
				break;
			case 4:

				tempFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "/frous.jpg");
				break;
			}

			// 裁剪后的图片保存完成后 在主线程中显示并上传
			final Handler handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					// A null file means decoding or saving failed, and the slot and maps are left
					// unchanged.
					File file = (File) msg.obj;
					if (file == null) {
						return;
					}
					String realPath = file.getAbsolutePath();
					// The upload tag is the current time in milliseconds plus .jpg, prefixed with
					// fabric in edit mode, e.g. fabric1000.jpg.
					String currentImgTag = System.currentTimeMillis() + ".jpg";
					if (isExistingFabric) {
						currentImgTag = "fabric" + currentImgTag;
					}

					// photoIndex n stores at key n-1 the bitmap the worker decoded together with
					// the rewritten file's absolute path, replacing what that key held before.
					switch (photoIndex) {
					case 1:
						bitmapMap.put(0, pendingBitmap);
						imagePathMap.put(0, realPath);
						break;
					case 2:
						bitmapMap.put(1, pendingBitmap);
						imagePathMap.put(1, realPath);
						break;
					case 3:
						bitmapMap.put(2, pendingBitmap);
						imagePathMap.put(2, realPath);
						break;
					case 4:
						bitmapMap.put(3, pendingBitmap);
						imagePathMap.put(3, realPath);
						break;
					}
					// The slots are redrawn from the maps first, then the saved file is uploaded
					// under the tag.
					refreshImageViews();

					uploadFabric(realPath, currentImgTag);
				}
			};

			// Decoding and re-saving run off the main thread: the decode reads the crop output,
			// and saveBitmapToFile then deletes and rewrites the same slot file from that decoded
			// bitmap before the result is posted back.
			new Thread(new Runnable() {
				@Override
				public void run() {
					pendingBitmap = BitmapFactory.decodeFile(tempFile.getAbsolutePath());
					Message msg = handler.obtainMessage();
					msg.obj = saveBitmapToFile(pendingBitmap);
					handler.sendMessage(msg);
				}
			}).start();
		}
	}

	/**
	 * Packs the non-null bitmaps in key order and shows them from slot 1 onward, setting
	 * imagePath1 to imagePathN to match; it leaves the maps, delete buttons and placeholder images
	 * as they are, and with no bitmaps it changes nothing.
	 */
	public void updateImageSelection() {
		resultBitmap.clear();
		resultImgPath.clear();
		for (int i = 0; i < 4; i++) {
			if (bitmapMap.get(i) != null) {
				resultBitmap.add(bitmapMap.get(i));
				resultImgPath.add(imagePathMap.get(i));
			}
		}
		if (resultBitmap.size() == 1) {
			imageLayout2.setVisibility(View.VISIBLE);
			imageLayout3.setVisibility(View.GONE);
			imageLayout4.setVisibility(View.GONE);

			imageView1.setImageBitmap(resultBitmap.get(0));

			imagePath1 = resultImgPath.get(0);
		} else if (resultBitmap.size() == 2) {
			imageLayout2.setVisibility(View.VISIBLE);
			imageLayout3.setVisibility(View.VISIBLE);
			imageLayout4.setVisibility(View.GONE);
			imageView1.setImageBitmap(resultBitmap.get(0));
			imageView2.setImageBitmap(resultBitmap.get(1));

			imagePath1 = resultImgPath.get(0);
			imagePath2 = resultImgPath.get(1);
		} else if (resultBitmap.size() == 3) {
			imageLayout2.setVisibility(View.VISIBLE);
			imageLayout3.setVisibility(View.VISIBLE);
			imageLayout4.setVisibility(View.VISIBLE);

			imageView1.setImageBitmap(resultBitmap.get(0));
			imageView2.setImageBitmap(resultBitmap.get(1));
			imageView3.setImageBitmap(resultBitmap.get(2));
			imagePath1 = resultImgPath.get(0);
			imagePath2 = resultImgPath.get(1);
			imagePath3 = resultImgPath.get(2);
		} else if (resultBitmap.size() == 4) {
			imageLayout2.setVisibility(View.VISIBLE);
			imageLayout3.setVisibility(View.VISIBLE);
			imageLayout4.setVisibility(View.VISIBLE);

			imageView1.setImageBitmap(resultBitmap.get(0));
			imageView2.setImageBitmap(resultBitmap.get(1));
			imageView3.setImageBitmap(resultBitmap.get(2));
			imageView4.setImageBitmap(resultBitmap.get(3));
			imagePath1 = resultImgPath.get(0);
			imagePath2 = resultImgPath.get(1);
			imagePath3 = resultImgPath.get(2);
			imagePath4 = resultImgPath.get(3);
		}
	}

	/**
	 * Repacks both maps so the remaining images occupy keys 0 upward in their old order, then
	 * redraws the slots and rewrites imagePath1 to imagePath4 from the packed lists.
	 */
	public void removeImage() {
		resultBitmap.clear();
		resultImgPath.clear();
		for (int i = 0; i < 4; i++) {
			if (bitmapMap.get(i) != null) {
				resultBitmap.add(bitmapMap.get(i));
				resultImgPath.add(imagePathMap.get(i));
			}
		}
		bitmapMap.clear();
		imagePathMap.clear();
		for (int i = 0; i < resultBitmap.size(); i++) {
			bitmapMap.put(i, resultBitmap.get(i));
			imagePathMap.put(i, resultImgPath.get(i));
		}

		Log.i("删除", resultBitmap.size() + "");
		// With no images left every view shows the add placeholder, all delete buttons and the
		// first slot's tag are hidden, and slots 2 to 4 are gone.
		if (resultBitmap.size() == 0) {

			imageView1.setImageResource(R.drawable.t_add);
			imageView2.setImageResource(R.drawable.t_add);
			imageView3.setImageResource(R.drawable.t_add);
			imageView4.setImageResource(R.drawable.t_add);
			tagLayout1.setVisibility(View.GONE);
			deleteButton1.setVisibility(View.GONE);
			deleteButton2.setVisibility(View.GONE);
			deleteButton3.setVisibility(View.GONE);
			deleteButton4.setVisibility(View.GONE);
			imageLayout2.setVisibility(View.GONE);
			imageLayout3.setVisibility(View.GONE);
			imageLayout4.setVisibility(View.GONE);
		} else if (resultBitmap.size() == 1) {

			imageView1.setImageBitmap(resultBitmap.get(0));
			imageView2.setImageResource(R.drawable.t_add);
			imageView3.setImageResource(R.drawable.t_add);
			imageView4.setImageResource(R.drawable.t_add);
			deleteButton1.setVisibility(View.VISIBLE);
			deleteButton2.setVisibility(View.GONE);
			deleteButton3.setVisibility(View.GONE);
			deleteButton4.setVisibility(View.GONE);
			imageLayout2.setVisibility(View.VISIBLE);
			imageLayout3.setVisibility(View.GONE);
			imageLayout4.setVisibility(View.GONE);
			// Edit mode fills emptied paths with "-1" instead of null; e.g. one image left gives
			// imagePath1 its path and imagePath2 to imagePath4 the value "-1".
			if (isEditMode) {
				imagePath1 = resultImgPath.get(0);
				imagePath2 = "-1";
				imagePath3 = "-1";
				imagePath4 = "-1";
			} else {
				imagePath1 = resultImgPath.get(0);
				imagePath2 = null;
				imagePath3 = null;
				imagePath4 = null;
			}
		} else if (resultBitmap.size() == 2) {
			imageView1.setImageBitmap(resultBitmap.get(0));
			imageView2.setImageBitmap(resultBitmap.get(1));
			imageView3.setImageResource(R.drawable.t_add);
			imageView4.setImageResource(R.drawable.t_add);
			deleteButton1.setVisibility(View.VISIBLE);
			deleteButton2.setVisibility(View.VISIBLE);
			deleteButton3.setVisibility(View.GONE);
			deleteButton4.setVisibility(View.GONE);
			imageLayout2.setVisibility(View.VISIBLE);
			imageLayout3.setVisibility(View.VISIBLE);
			imageLayout4.setVisibility(View.GONE);
			if (isEditMode) {
				imagePath1 = resultImgPath.get(0);
				imagePath2 = resultImgPath.get(1);
				imagePath3 = "-1";
				imagePath4 = "-1";
			} else {
				imagePath1 = resultImgPath.get(0);
				imagePath2 = resultImgPath.get(1);
				imagePath3 = null;
				imagePath4 = null;
			}
		} else if (resultBitmap.size() == 3) {
			imageView1.setImageBitmap(resultBitmap.get(0));
			imageView2.setImageBitmap(resultBitmap.get(1));
			imageView3.setImageBitmap(resultBitmap.get(2));
			imageView4.setImageResource(R.drawable.t_add);
			deleteButton1.setVisibility(View.VISIBLE);
			deleteButton2.setVisibility(View.VISIBLE);
			deleteButton3.setVisibility(View.VISIBLE);
			deleteButton4.setVisibility(View.GONE);
			imageLayout2.setVisibility(View.VISIBLE);
			imageLayout3.setVisibility(View.VISIBLE);
			imageLayout4.setVisibility(View.VISIBLE);
			if (isEditMode) {
				imagePath1 = resultImgPath.get(0);
				imagePath2 = resultImgPath.get(1);
				imagePath3 = resultImgPath.get(2);
				imagePath4 = "-1";
			} else {
				imagePath1 = resultImgPath.get(0);
				imagePath2 = resultImgPath.get(1);
				imagePath3 = resultImgPath.get(2);
				imagePath4 = null;
			}
		}
	}

	/**
	 * Counts the non-null bitmaps in keys 0 to 3 and shows them from slot 1 onward, with the add
	 * placeholder in the next slot and any later slots hidden; e.g. two bitmaps fill slots 1 and
	 * 2, put the placeholder in slot 3 and hide slot 4. Zero bitmaps change nothing, and the
	 * imagePath fields are not touched.
	 */
	public void refreshImageViews() {

		resultBitmap.clear();
		for (int i = 0; i < 4; i++) {
			if (bitmapMap.get(i) != null) {
				resultBitmap.add(bitmapMap.get(i));
			}
		}
		if (resultBitmap.size() == 1) {
			imageView1.setImageBitmap(resultBitmap.get(0));

			imageView2.setImageResource(R.drawable.t_add);
			imageView3.setImageResource(R.drawable.t_add);
			imageView4.setImageResource(R.drawable.t_add);
			imageLayout2.setVisibility(View.VISIBLE);
			imageLayout3.setVisibility(View.GONE);
			imageLayout4.setVisibility(View.GONE);

			deleteButton1.setVisibility(View.VISIBLE);
			deleteButton2.setVisibility(View.GONE);
			deleteButton3.setVisibility(View.GONE);
			deleteButton4.setVisibility(View.GONE);

		}
		if (resultBitmap.size() == 2) {
			imageView1.setImageBitmap(resultBitmap.get(0));

			imageView2.setImageBitmap(resultBitmap.get(1));
			imageView3.setImageResource(R.drawable.t_add);
			imageView4.setImageResource(R.drawable.t_add);
			imageLayout2.setVisibility(View.VISIBLE);
			imageLayout3.setVisibility(View.VISIBLE);
			imageLayout4.setVisibility(View.GONE);
			deleteButton1.setVisibility(View.VISIBLE);
			deleteButton2.setVisibility(View.VISIBLE);
			deleteButton3.setVisibility(View.GONE);
			deleteButton4.setVisibility(View.GONE);
		}
		if (resultBitmap.size() == 3) {

			imageView1.setImageBitmap(resultBitmap.get(0));
			imageView2.setImageBitmap(resultBitmap.get(1));
			imageView3.setImageBitmap(resultBitmap.get(2));
			imageView4.setImageResource(R.drawable.t_add);
			imageLayout2.setVisibility(View.VISIBLE);
			imageLayout3.setVisibility(View.VISIBLE);
			imageLayout4.setVisibility(View.VISIBLE);
			deleteButton1.setVisibility(View.VISIBLE);
			deleteButton2.setVisibility(View.VISIBLE);
			deleteButton3.setVisibility(View.VISIBLE);
			deleteButton4.setVisibility(View.GONE);
		}

		if (resultBitmap.size() == 4) {

			imageView1.setImageBitmap(resultBitmap.get(0));
			imageView2.setImageBitmap(resultBitmap.get(1));
			imageView3.setImageBitmap(resultBitmap.get(2));
			imageView4.setImageBitmap(resultBitmap.get(3));
			imageLayout2.setVisibility(View.VISIBLE);
			imageLayout3.setVisibility(View.VISIBLE);
			imageLayout4.setVisibility(View.VISIBLE);
			deleteButton1.setVisibility(View.VISIBLE);
			deleteButton2.setVisibility(View.VISIBLE);
			deleteButton3.setVisibility(View.VISIBLE);
			deleteButton4.setVisibility(View.VISIBLE);
		}
	}

	// 尚未加载面料属性数据时请求一次
	private void fetchConfig() {
		if (MyApplication.pinNameData == null) {
			new PinNameRequest(this).loadPinNames(new NetworkRequest.ResponseCallback() {

				@Override
				public void isSuccess(String data, int code) {

				}
			});
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with the onResume call so the analytics agent records time spent on this screen.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// flagN is checked on every resume, so the tip icon reflects any change made while the
		// screen was in the background.
		if (MyApplication.flagN) {
			tipIcon.setVisibility(View.VISIBLE);
		} else {
			tipIcon.setVisibility(View.GONE);
		}
	}
}
