package com.ixrilia.hs.widget.count_down;

/********
 * 倒计时结束事件接口
 *******/
public interface OnCountDownFinishListener {
    /*****
     * 时间到了之后做什么事情需要再实现类中
     *******/
    public void onFinish();
}
