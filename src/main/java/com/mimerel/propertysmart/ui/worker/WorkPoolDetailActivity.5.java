package com.mimerel.propertysmart.ui.worker;
import android.Manifest;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import butterknife.BindView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.PathUtils;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.alertview.AlertView;
import com.mimerel.propertysmart.event.EventBusWorkPool;
import com.mimerel.propertysmart.greendao.WorkerOffLineInfoBean;
import com.mimerel.propertysmart.greendao.WorkerOffLineInfoDaoManager;
import com.mimerel.propertysmart.imagespick.ImageBean;
import com.mimerel.propertysmart.imagespick.ImageShowPickerView;
import com.mimerel.propertysmart.listener.AuthorityCallbackListener;
import com.mimerel.propertysmart.permission.PermissionSetting;
import com.mimerel.propertysmart.permission.RuntimeRationale;
import com.mimerel.propertysmart.response.WorkPoolBean;
import com.mimerel.propertysmart.retrofit.AddLogUpLoadInfo;
import com.mimerel.propertysmart.retrofit.ApiException;
import com.mimerel.propertysmart.retrofit.ApiRequestSubListener;
import com.mimerel.propertysmart.retrofit.ApiService;
import com.mimerel.propertysmart.retrofit.ErrorConsumer;
import com.mimerel.propertysmart.retrofit.NetworkManager;
import com.mimerel.propertysmart.retrofit.ResponseTransformer;
import com.mimerel.propertysmart.ui.ErrorActivity;
import com.mimerel.propertysmart.utils.CommUtils;
import com.mimerel.propertysmart.utils.TaskPicUtils;
import com.mimerel.propertysmart.utils.TimeUtilSer;
import com.flyco.roundview.RoundTextView;
import com.tencent.mmkv.MMKV;
import com.trello.rxlifecycle4.android.ActivityEvent;
import com.yanzhenjie.permission.AndPermission;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileCallback;
import io.reactivex.rxjava3.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WorkPoolDetailActivity extends ErrorActivity
{
	
	/**
	 * Images picked for the work-start step. Entries are added in the same order as they are added
	 * to the picker view. While offline, this whole list becomes the order's before-image list.
	 */
	private ArrayList<ImageBean>	uploadImageList_workStart	= new ArrayList<>();
	
	private String					workIdPass_repairId;
	@BindView(R.id.it_picker_viewworkstartupload)
	ImageShowPickerView				it_picker_viewWorkStartUpload;
	private AlertView				mAlertView;
	private PermissionSetting		mSetting;
	@BindView(R.id.buttondetailhangupsomething)
	RoundTextView					buttondetailHangUpSomething;
	@BindView(R.id.buttondetailshutdownsomething)
	RoundTextView					buttonDetailShutDownSomething;
	private Tiny.FileCompressOptions compressOptions;
	@BindView(R.id.layoutcontentworknotstart)
	RelativeLayout				layoutContentWorkNotStart;
	private WorkPoolBean			extra_repair_workpoolbean;
	/**
	 * Offline record for this order. Its before-list holds paths of copies under the workeroffline
	 * folder, not the picker paths.
	 */
	private WorkerOffLineInfoBean	workerOffLineInfoBean;
	
	/**
	 * Compresses the picked image, watermarks the result and adds it to the picker, the upload
	 * list and the offline record. An empty path does nothing.
	 */
	private void fillImagesLogic(String _imagePath)
	{
		if(!TextUtils.isEmpty(_imagePath))
		{
			Tiny.getInstance().source(_imagePath)
					.asFile()
					.withOptions(compressOptions)
					.compress(new FileCallback()
					{
						@Override
						public void callback(boolean isSuccess, String pressedImgPath, Throwable t)
						{
							
							// On compression failure the original file is watermarked and kept. It
							// is not deleted here, because it still backs the shown image.
							if(!isSuccess)
							{
								// 压缩失败，那么就用原图
								ImageBean tempImageBean =
										new ImageBean(TaskPicUtils.methodAddTimestampWatermark("workpool",
												                                                      _imagePath));
								if(WorkPoolDetailActivity.this.it_picker_viewWorkStartUpload != null)
								{
									WorkPoolDetailActivity.this.it_picker_viewWorkStartUpload.addData(
											tempImageBean);
								}
								if(WorkPoolDetailActivity.this.uploadImageList_workStart != null)
								{
									WorkPoolDetailActivity.this.uploadImageList_workStart.add(tempImageBean);
								}
								
								// This branch stores the original path in the offline record, not
								// the watermarked path.
								method_putLocal_addPic(_imagePath);
							}
							else if(!TextUtils.isEmpty(pressedImgPath))
							{
								ImageBean tempImageBean =
										new ImageBean(TaskPicUtils.methodAddTimestampWatermark("workpool",
												                                                      pressedImgPath));
								if(WorkPoolDetailActivity.this.it_picker_viewWorkStartUpload != null)
								{
									WorkPoolDetailActivity.this.it_picker_viewWorkStartUpload.addData(
											tempImageBean);
								}
								if(WorkPoolDetailActivity.this.uploadImageList_workStart != null)
								{
									WorkPoolDetailActivity.this.uploadImageList_workStart.add(tempImageBean);
								}
								
								// This branch stores the watermarked compressed file in the
								// offline record.
								method_putLocal_addPic(tempImageBean.getImageShowPickerUrl());
								
								// Only the source is removed, after its compressed and watermarked
								// copy has been stored.
								if(FileUtils.isFileExists(_imagePath) && FileUtils.isFile(_imagePath))
								{
									FileUtils.delete(_imagePath);
								}
							}
							
							// Runs after either branch, even when a successful compression
							// returned an empty path and nothing was added. The before-list is
							// rebuilt from every entry in the upload list, not just the new image.
							if(!NetworkUtils.isConnected())
							{
								ArrayList<String> beforeImgList = new ArrayList<>();
								for(ImageBean _groundMonitorImg : uploadImageList_workStart)
								{
									beforeImgList.add(_groundMonitorImg.getImageShowPickerUrl());
								}
								
								if(extra_repair_workpoolbean != null)
								{
									// Status 10 and event 287 are posted together, so subscribers
									// receive the bean already updated.
									extra_repair_workpoolbean.setRepairStatus(10);
									extra_repair_workpoolbean.setBeforeImgList(beforeImgList);
									
									EventBusWorkPool workPoolDetail =
											new EventBusWorkPool(287);
									workPoolDetail.setWorkPoolBean(extra_repair_workpoolbean);
									EventBus.getDefault().post(workPoolDetail);
								}
							}
						}
					});
		}
		
	}
	
	/**
	 * Drops one picture from the offline record and deletes its file. Nothing happens when the
	 * record is null, its before-list is empty, or the path is empty.
	 */
	private void method_pubLocal_deletePic(String _deletePicUrlPath)
	{
		if(workerOffLineInfoBean != null && workerOffLineInfoBean.getBeforeList() != null && !workerOffLineInfoBean.getBeforeList()
				.isEmpty())
		{
			if(!TextUtils.isEmpty(_deletePicUrlPath))
			{
				// List.remove(Object) drops only the first matching path. The record is persisted
				// before the file is deleted.
				workerOffLineInfoBean.getBeforeList().remove(_deletePicUrlPath);
				WorkerOffLineInfoDaoManager.getInstance().updateWorkerOffLineInfoBean(workerOffLineInfoBean);
				
				if(FileUtils.isFileExists(_deletePicUrlPath))
				{
					FileUtils.delete(_deletePicUrlPath);
				}
				
				
			}
			
		}
	}
	
	/**
	 * Copies a picture into the workeroffline folder under its own file name, so two sources with
	 * the same file name map to the same destination.
	 */
	private void method_putLocal_addPic(String _publicImageUrlPath)
	{
		String tempFilePath = PathUtils.getExternalAppFilesPath() + File.separator + "workeroffline" + File.separator + FileUtils
				.getFileName(_publicImageUrlPath);
		
		// The copy is made even when there is no offline record to hold its path.
		FileUtils.copy(_publicImageUrlPath, tempFilePath);
		
		if(workerOffLineInfoBean != null)
		{
			if(workerOffLineInfoBean.getBeforeList() != null)
			{
				workerOffLineInfoBean.getBeforeList().add(tempFilePath);
			}
			
			// The record is saved even when its before-list is null and the path was not added.
			WorkerOffLineInfoDaoManager.getInstance().updateWorkerOffLineInfoBean(workerOffLineInfoBean);
		}
	}
	
	/**
	 * Posts the order status change for workIdPass_repairId. On success the not-started layout and
	 * action buttons are hidden and the data is reloaded.
	 */
	private void methodMarkWorkStatus()
	{
		/**
		 * 记录当前的点击时间，禁止多次点击 */
		MMKV.defaultMMKV().encode("workpool_detail_button_updateorderstatus", TimeUtilSer.getNowPass());
		
		// With WriteMapNullValue a null repairId is sent as an explicit null key instead of being
		// dropped from the JSON.
		HashMap<String, Object> stringStringHashMap = new HashMap<>();
		stringStringHashMap.put("repairId", workIdPass_repairId);
		
		AddLogUpLoadInfo logUpLoadInfo_requestInfo = new AddLogUpLoadInfo();
		logUpLoadInfo_requestInfo.setActivity(mActivityInstance);
		logUpLoadInfo_requestInfo.setWhat(157);
		logUpLoadInfo_requestInfo.setUrlPath("/auth/v1/repair/updateOrderStatus");
		logUpLoadInfo_requestInfo.setRequestMethod("POST");
		logUpLoadInfo_requestInfo.setToastToUser(true);
		logUpLoadInfo_requestInfo.setHashMapParameter(stringStringHashMap);
		
		NetworkManager.getInstance()
				.initRetrofitRxJava()
				.create(ApiService.class)
				.updateOrderStatus(RequestBody.create(JSON.toJSONString(stringStringHashMap,
				                                                               SerializerFeature.PrettyFormat,
				                                                               SerializerFeature.WriteMapNullValue),
				                                                    MediaType.parse("application/json; charset=utf-8")))
				.compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
				.compose(new ResponseTransformer<String>(logUpLoadInfo_requestInfo,
				                                                202,
				                                                new ApiRequestSubListener<String>(1,
				                                                                                         WorkPoolDetailActivity.this)
				                                                {
					                                                @Override
					                                                public void handlerSomeThingNotSuccessDataForItSelf(int resultCode, String resultData, String networkMessage)
					                                                {
						                                                super.handlerSomeThingNotSuccessDataForItSelf(resultCode,
						                                                                                             resultData,
						                                                                                             networkMessage);
					                                                }
				                                                }))
				.subscribe(new Consumer<String>()
				{
					@Override
					public void accept(String responseBody) throws Exception
					{
                        /*
                         * 更改界面布局
                         * */
						CommUtils.setViewGone(layoutContentWorkNotStart);
						CommUtils.setViewGone(buttonDetailShutDownSomething);
						CommUtils.setViewGone(buttondetailHangUpSomething);
						if(!TextUtils.isEmpty(responseBody))
						{
							mSession.setCommunityIdAndShopInfoId(mSession.getCommunityId(),
							                                            mSession.getShopInfoOrCommunityName());
						
							gainDatas();
						}
						else
						{
							// An empty body is reported through the listener's not-success path,
							// using the request's what value (157).
							new ApiRequestSubListener<Object>(1, WorkPoolDetailActivity.this)
							{
								@Override
								public void handlerSomeThingNotSuccessDataForItSelf(int resultCode, String resultData, String networkMessage)
								{
									super.handlerSomeThingNotSuccessDataForItSelf(resultCode,
									                                                     resultData,
									                                                     networkMessage);
								}
							}.handlerSomeThingNotSuccessDataForItSelf(logUpLoadInfo_requestInfo.getWhat(),
							                                                 "39527",
							                                                 "\u6570\u636e\u7ed3\u679c\u662f\u7a7a\u503c");
						}


					}
				}, new ErrorConsumer()
				{
					@Override
					protected void error(ApiException netWorkException)
					{
					
					}
					
				});
	}
	
	/**
	 * Request code 0 is used for the camera and 1 for the album. For the album, selectNum is how
	 * many images may still be chosen.
	 */
	interface PicChooseCallbackInWorkDetail
	{
		void clickCamera(int REQUEST_CODE);
		
		void clickAlbum(int REQUEST_CODE, int selectNum);
		
	}
	
	/**
	 * Asks for camera and both storage permissions in one request. If they are already held it
	 * goes straight to clickCamera(0).
	 */
	private void methodCamera()
	{
		if(!AndPermission.hasPermissions(mActivityInstance,
		                                        Manifest.permission.CAMERA,
		                                        Manifest.permission.READ_EXTERNAL_STORAGE,
		                                        Manifest.permission.WRITE_EXTERNAL_STORAGE))
		{
			AndPermission.with(mActivityInstance)
					.runtime()
					.permission(Manifest.permission.CAMERA,
					                   Manifest.permission.READ_EXTERNAL_STORAGE,
					                   Manifest.permission.WRITE_EXTERNAL_STORAGE)
					.rationale(new RuntimeRationale())
					.onGranted(new com.yanzhenjie.permission.Action<List<String>>()
					{
						@Override
						public void onAction(List<String> permissions)
						{
							if(picChooseCallbackInWorkDetail != null)
							{
								picChooseCallbackInWorkDetail.clickCamera(0);
							}
						}
					})
					.onDenied(new com.yanzhenjie.permission.Action<List<String>>()
					{
						@Override
						public void onAction(List<String> permissions)
						{
							CommUtils.displayToastShort(mActivityInstance, "获取权限失败");
							// The settings screen is offered only when a permission is permanently
							// denied. Otherwise the toast is the only feedback.
							if(AndPermission.hasAlwaysDeniedPermission(mActivityInstance, permissions))
							{
								mSetting.showSetting(237, mActivityInstance, permissions);
							}
						}
					})
					.start();
		}
		else
		{
			if(picChooseCallbackInWorkDetail != null)
			{
				picChooseCallbackInWorkDetail.clickCamera(0);
			}
			
		}
		
	}
	
	/**
	 * Action sheet with index 0 for the camera and 1 for the album. Any other index, such as
	 * cancel, does nothing.
	 */
	private void methodShowSelectDialog(final int selectNum)
	{
		// Passes the previous sheet to CommUtils.checkDialog before mAlertView is replaced.
		CommUtils.checkDialog(mAlertView);
		mAlertView = new AlertView("提示", null, "取消", null, new String[]{"拍照", "相册选择"}, mActivityInstance, AlertView.Style.ActionSheet, new com.mimerel.propertysmart.alertview.OnItemClickListener()
		{
			@Override
			public void onItemClick(Object o, int position)
			{
				if(position == 0)
				{
					// This path checks only CAMERA, while methodCamera also requires the storage
					// permissions.
					if(!AndPermission.hasPermissions(mActivityInstance, Manifest.permission.CAMERA))
					{
						CommUtils.authorityRequest(mActivityInstance,
						                                  "\u9700\u8981\u6253\u5f00\u76f8\u673a\u548c\u76f8\u518c\u6743\u9650\uff0c\u4ee5\u4fbf\u4e8e\u5b8c\u6210\u8be5\u529f\u80fd\u62cd\u6444\u8be5\u6a21\u5757\u62cd\u6444\u56fe\u7247\u3001\u5b58\u50a8\u56fe\u7247\u5230SD\u5361\u3001\u626b\u63cf\u4e8c\u7ef4\u7801\u3001\u6dfb\u52a0\u610f\u89c1\u53cd\u9988\u4e0a\u4f20\u56fe\u7247\u7684\u529f\u80fd\u3002\u5426\u5219\u65e0\u6cd5\u5b8c\u6210\u5bf9\u5e94\u6a21\u5757\u529f\u80fd",
						                                  new AuthorityCallbackListener()
						                                  {
							                                  @Override
							                                  public void doSomeThing()
							                                  {
								                                  AndPermission.with(mActivityInstance)
										                                  .runtime()
										                                  .permission(Manifest.permission.CAMERA)
										                                  .rationale(new RuntimeRationale())
										                                  .onGranted(new com.yanzhenjie.permission.Action<List<String>>()
										                                  {
											                                  @Override
											                                  public void onAction(List<String> permissions)
											                                  {
												                                  picChooseCallbackInWorkDetail.clickCamera(0);
											                                  }
										                                  })
										                                  .onDenied(new com.yanzhenjie.permission.Action<List<String>>()
										                                  {
											                                  @Override
											                                  public void onAction(List<String> permissions)
											                                  {
												                                  CommUtils.displayToastShort(mActivityInstance, "获取权限失败");
												                                  if(AndPermission.hasAlwaysDeniedPermission(mActivityInstance, permissions))
												                                  {
													                                  mSetting.showSetting(237, mActivityInstance, permissions);
												                                  }
											                                  }
										                                  })
										                                  .start();
							                                  }
						                                  });
					}
					else
					{
						picChooseCallbackInWorkDetail.clickCamera(0);
					}
					
				}
				else
				{
					if(position == 1)
					{
						
						// The album needs both storage permissions. selectNum is passed on
						// unchanged.
						if(!AndPermission.hasPermissions(mActivityInstance,
						                                        Manifest.permission.READ_EXTERNAL_STORAGE,
						                                        Manifest.permission.WRITE_EXTERNAL_STORAGE))
						{
							CommUtils.authorityRequest(mActivityInstance,
							                                  "\u9700\u8981\u6253\u5f00\u60a8\u7684\u76f8\u518c\u548c\u8bfb\u53d6\u5b58\u50a8\u7684\u6743\u9650\uff0c\u4ee5\u4fbf\u4e8e\u5b8c\u6210\u8be5\u6a21\u5757\u4ece\u76f8\u518c\u9009\u62e9\u56fe\u7247\u3001\u4eceSD\u5361\u9009\u62e9\u56fe\u7247\u3001\u626b\u63cf\u4e8c\u7ef4\u7801\u3001\u6dfb\u52a0\u610f\u89c1\u53cd\u9988\u4e0a\u4f20\u56fe\u7247\u7684\u529f\u80fd\u3002\u5426\u5219\u65e0\u6cd5\u5b8c\u6210\u5bf9\u5e94\u6a21\u5757\u529f\u80fd",
							                                  new AuthorityCallbackListener()
							                                  {
								                                  @Override
								                                  public void doSomeThing()
								                                  {
									                                  AndPermission.with(mActivityInstance)
											                                  .runtime()
											                                  .permission(Manifest.permission.READ_EXTERNAL_STORAGE,
											                                                     Manifest.permission.WRITE_EXTERNAL_STORAGE)
											                                  .rationale(new RuntimeRationale())
											                                  .onGranted(new com.yanzhenjie.permission.Action<List<String>>()
											                                  {
												                                  @Override
												                                  public void onAction(List<String> permissions)
												                                  {
													                                  picChooseCallbackInWorkDetail.clickAlbum(1, selectNum);
												                                  }
											                                  })
											                                  .onDenied(new com.yanzhenjie.permission.Action<List<String>>()
											                                  {
												                                  @Override
												                                  public void onAction(List<String> permissions)
												                                  {
													                                  CommUtils.displayToastShort(mActivityInstance, "获取权限失败");
													                                  if(AndPermission.hasAlwaysDeniedPermission(mActivityInstance, permissions))
													                                  {
														                                  mSetting.showSetting(237, mActivityInstance, permissions);
													                                  }
												                                  }
											                                  })
											                                  .start();
								                                  }
							                                  });
						}
						else
						{
							picChooseCallbackInWorkDetail.clickAlbum(1, selectNum);
						}
						
					}
					
				}
			}
		});
		mAlertView.setCancelable(true).show();
	}

	/**
	 * Runs on the main thread, so the handlers may update views directly.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThreadWorkPoolDetail(EventBusWorkPool eventInfo)
	{
		if(eventInfo != null)
		{
			// Message 260 reloads only when a connection is present; going offline triggers
			// nothing here. Message 288 with a null bean and any other message are ignored.
			if(eventInfo.getMessage() == 260)
			{
				// 网络状态改变了
				if(NetworkUtils.isConnected())
				{
					// 如果有网络进行同步数据
					gainDatas();
				}
			}
			else if(eventInfo.getMessage() == 288)
			{
				if(eventInfo.getWorkPoolBean() != null)
				{
					methodHandlerSuccess(eventInfo.getWorkPoolBean());
				}
			}
		}
	}
}
