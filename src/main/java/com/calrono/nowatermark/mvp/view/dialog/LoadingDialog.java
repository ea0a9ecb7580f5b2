package com.calrono.nowatermark.mvp.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calrono.jess.arms.utils.ValidUtils;
import com.calrono.nowatermark.R;
import com.calrono.nowatermark.tools.LogUtils;

/**
 * Loading dialog with an optional seconds countdown. It fires onTimeout only when the countdown
 * has finished and the caller has allowed dismissal, or right away when dismissal is refused.
 */
public class LoadingDialog extends Dialog {
	private Context context;


	private LayoutInflater layoutInflater;
	private TextView tvLoadingText;
	private TextView tvCountdown;
	private ProgressBar loadingBar;
	private WindowManager.LayoutParams layoutParams;
	CountDownTimer countDownTimer;
	public boolean countdownFinished;
	private OnTimeoutListener onTimeoutListener;
	private boolean allowDismiss;

	public LoadingDialog(Context context) {
		super(context, R.style.LoadDialog);
		this.context = context;
		layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = layoutInflater.inflate(R.layout.dialog_loading, null);
		tvLoadingText = v.findViewById(R.id.loading_text);
		tvCountdown = v.findViewById(R.id.tv_countdown);
		loadingBar = v.findViewById(R.id.loading_bar);
		setContentView(v);
		setCanceledOnTouchOutside(false);
		layoutParams = getWindow().getAttributes();
		layoutParams.gravity= Gravity.CENTER;
		// dimAmount 0 leaves the screen behind the dialog undimmed.
		layoutParams.dimAmount = 0f;
		layoutParams.alpha = 1.0f;
		getWindow().setAttributes(layoutParams);
		countdownFinished = false;
		allowDismiss = false;
	}

	public interface OnTimeoutListener{
		public void onTimeout();
	}

	// 主线程Handler
	//    创建该Handler对象的线程：UI线程
	//    作用：用于更新UI
	Handler handler = new Handler() {
		@Override

		public void handleMessage(@NonNull Message msg) {
			switch (msg.what) {
				// Message 9 carries the remaining seconds as a Long in obj.
				case 9:
					long currentTime = ((Long) msg.obj);
					setCountdownText(""+currentTime);
					break;
				// Message 10 always stops the timer and hides the countdown. It dismisses and
				// fires onTimeout only if allowDismiss is true and a listener is set.
				case 10:
					if (ValidUtils.isNotNull(countDownTimer)) {
						countDownTimer.cancel();
					}
					setCountdownVisible(false);
					if (allowDismiss){
						if (onTimeoutListener != null){
							dismissSafely();
							onTimeoutListener.onTimeout();
						}
					}
					break;
			}
		}
	};

	private void dismissSafely() {
		try {
			if(this.isShowing())
				dismiss();
		}catch (Throwable e){}
	}

	public void postFinish()
	{
		try {
			// One pending message 10 at most, so onTimeout cannot run twice.
			handler.removeMessages(10);
			handler.sendEmptyMessageDelayed(10,50);
		}catch (Throwable e){}
	}

	/**
	 * Exceptions from super.dismiss() are swallowed, for example when the window is already gone,
	 * so a late dismiss does not crash. The countdown stops with the dialog, so no tick or timeout
	 * follows a close.
	 */
	@Override
	public void dismiss() {
		try
		{
			if (countDownTimer != null){
				countDownTimer.cancel();
			}
			super.dismiss();
		}catch (Throwable e){}
	}
	public void setupTimer(long countdown){
		// Cancels any previous timer so two timers never post ticks to the same handler. This only
		// builds the timer; startCountdown() starts it.
		if (countDownTimer != null){
			countDownTimer.cancel();
		}

		countDownTimer = new CountDownTimer(countdown, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				// 计算剩余秒数，将毫秒转换为秒
				long secondsRemaining = millisUntilFinished / 1000+1;
				Message msg = new Message();
				msg.obj = secondsRemaining;
				msg.what = 9;
				handler.sendMessage(msg);
				LogUtils.log("tiktok== LoadingDialog countDownTimer " + " seconds remaining: " + secondsRemaining);
			}

			@Override
			public void onFinish() {
				LogUtils.log("tiktok== LoadingDialog countDownTimer "+ " seconds onFinish:" + "  倒计时结束");
				// Sends message 10 with a 50 ms delay, then marks the countdown finished.
				handler.sendEmptyMessageDelayed(10,50);
				countdownFinished = true;
			}
		};
	}

	/**
	 * 外部进行超时判断
	 *
	 * @param  flag
	 */
	public void setAllowDismiss(boolean flag){
		// true: fires through message 10 (posted now if the countdown already finished).
		// false: fires at once if a listener is set. Without a listener nothing is dismissed in
		// either case.
		allowDismiss = flag;
		try
		{
			if (flag){
				if (countdownFinished){
					if (onTimeoutListener != null){
						// allowDismiss is already true here, so the posted message 10 dismisses
						// and calls onTimeout.
						postFinish();
					}
				}
			}else {
				if (onTimeoutListener != null){
					// allowDismiss was set false first, so the posted message only stops the timer
					// and hides the countdown.
					postFinish();
					dismissSafely();
					onTimeoutListener.onTimeout();
				}
			}
		}catch (Throwable e){}
	}

	public OnTimeoutListener getOnTimeoutListener() {
		return onTimeoutListener;
	}

	/**
	 * 倒计时
	 *
	 *
	 */
	public void startCountdown(long countdown){
		// countdown is in milliseconds and ticks every 1000 ms. Both flags are reset, so an
		// earlier timeout or permission does not carry over.
		setupTimer(countdown);
		countDownTimer.start();
		countdownFinished = false;
		allowDismiss = false;
		LogUtils.log("tiktok== LoadingDialog " + " countDownTimer" + "  开始倒计时");

	}

	/**
	 * 设置倒计时文本
	 *
	 * @param text
	 */
	public void setCountdownText(String text) {
		if (tvCountdown != null && text != null) {
			tvCountdown.setText(text);
		}
	}

	/**
	 * 设置超时监听
	 *
	 * @param timeoutListener
	 */
	public void setOnTimeoutListener(OnTimeoutListener timeoutListener){
		onTimeoutListener = timeoutListener;
	}
	/**
	 * 设置菊花图是否可见
	 *
	 * @param visibility
	 */
	public void setLoadingBarVisibility(int visibility) {
		loadingBar.setVisibility(visibility);
	}
	public void setLoadingText(String text) {
		if (tvLoadingText != null && text != null) {
			tvLoadingText.setText(text);
		}
	}

	public LoadingDialog setCountdownVisible(boolean visible){
		try
		{
			if (visible){
				tvCountdown.setVisibility(View.VISIBLE);
			}else {
				tvCountdown.setVisibility(View.GONE);
			}
		}catch (Throwable e){}
		return this;
	}
}
