package com.mimerel.propertysmart.ui.inspect;

/**
 * 稽查服务回调
 * <p/>
 * Description : 回调方法必须实现doSomethingInActivity方法, 这个方法是供Activity与InspectStartService进行绑定后回调
 * 用于判断当稽查服务上传稽查完成后调用, 进而更新界面
 */

public interface InspectCallBackInService {

  void doSomethingInActivity();

  /**
   * 设置当前稽查剩余数
   */
  void sendSurPlusNumberInDao(int inspectNumber);
}
