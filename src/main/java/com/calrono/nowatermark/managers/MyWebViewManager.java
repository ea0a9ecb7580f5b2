/*
 * Runs one shared WebView that loads a link, injects JavaScript helper functions into the finished
 * page and reports the outcome as EventBus events. For task types below 6 the page is checked
 * through two element counts. For types 6 and 7 a form on the loaded page is filled with the
 * orderId link and submitted, then a configured expression is polled until it returns page HTML,
 * which Jsoup parses into video links, a cover and text. Page callbacks, the JavaScript bridge and
 * the countdown timer do not end a run themselves: they send numbered messages to one Handler,
 * whose ending cases set finished, cancel the timer and post the result. Callers need init or
 * attachToContainer before startLoad, and orderId must be set before the page finishes loading,
 * because the injected scripts read it at that point.
 */
package com.calrono.nowatermark.managers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.http.SslError;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.calrono.jess.arms.utils.DebugLog;
import com.calrono.jess.arms.utils.ValidUtils;
import com.calrono.nowatermark.R;
import com.calrono.nowatermark.app.TtdApplication;
import com.calrono.nowatermark.constant.AppConstants;
import com.calrono.nowatermark.mvp.m.entity.AppConfigInfo;
import com.calrono.nowatermark.mvp.m.entity.MyWebViewErrorEvent;
import com.calrono.nowatermark.mvp.m.entity.NativeAnalyzeVideoLinkResEvent;
import com.calrono.nowatermark.mvp.m.entity.NwVideoWorksEvent;
import com.calrono.nowatermark.mvp.v.view.ProgressWebView;
import com.calrono.nowatermark.tools.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class MyWebViewManager {
    /**
     * Created lazily by getInstance and shared by every caller, together with its WebView and its
     * run state, so starting a new run resets the state of any run still in progress.
     */
    private static MyWebViewManager instance;
    /**
     * Link under analysis. It is escaped into the fill-in script and copied as the old video URL
     * into every NativeAnalyzeVideoLinkResEvent. It stays an empty string until setOrderId is
     * called.
     */
    private String orderId = "";
    public static final String DEFAULT_USER_AGENT="Android";
    private ProgressWebView webView;
    private Context context;
    /**
     * Chooses the flow. Values below 6 run the element-count check, while 6 and 7 each run their
     * own fill, submit and poll scripts and their own parser. Any other value injects nothing
     * besides the onHtml call.
     */
    int taskType;
    private FrameLayout container;
    /**
     * Set by onReceivedError and cleared at each start. While it is set, poll cases 9 and 17 stop
     * re-running the check script.
     */
    private boolean pageError;
    /**
     * Countdown used only for types 6 and 7. Every ending handler case cancels it, so its onFinish
     * does not fire after a result has been reported.
     */
    CountDownTimer timer;
    /**
     * Set by a parser once it has stored a successful analyzeResult. It stops further submit and
     * check steps.
     */
    private boolean resultReady;
    /**
     * Counts check-script runs in the poll loop. Ending cases set it to maxRetryCount so that a
     * later null reply can no longer schedule another check.
     */
    private int retryCount;
    /**
     * Check limit for type 6. Type 7 uses a fixed limit of 4 inside responseData, and both types
     * stay under this value.
     */
    private int maxRetryCount=12;
    /**
     * Set by the ending cases. Once it is true, responseData and the type-7 steps do nothing, so
     * late page callbacks cannot start another result.
     */
    private boolean finished;
    /**
     * Successful result built by a parser and posted by case 10. It is reset to null at each start
     * so that cases 10 and 14 can tell whether any parse succeeded.
     */
    private NativeAnalyzeVideoLinkResEvent analyzeResult;
    /**
     * Whole-run timeout for types 6 and 7, in milliseconds, which is 60 seconds.
     */
    private int timeoutMillis = 60000;
    // Drives the injected page scripts step by step and posts the result events, keyed by message code
    private Handler handler=new Handler(){
        @SuppressLint("HandlerLeak")
        @Override
        public void dispatchMessage(@NonNull Message msg) {
            try {
                MyWebViewErrorEvent event = new MyWebViewErrorEvent();
                // Cases 2, 3, 4, 5, 10 and 11 end a run and post its event. The other cases
                // advance the injected scripts one step. Any exception is swallowed by the outer
                // catch, so a failed step leaves types 6 and 7 to the timeout and leaves other
                // types with no event.
                switch (msg.what){
                    // Second step of the element-count check. It runs f3, defined by
                    // injectNotFoundCheck, whose count comes back through verifyWrapNum.
                    case 1:
                        webView.loadUrl("javascript: f3();");
                        break;
                    // Reached from notFoundNum when f2 counts zero matches. It ends the run with a
                    // NwVideoWorksEvent carrying code 601.
                    case 2:
                        finished=true;
                        retryCount=maxRetryCount;
                        if (ValidUtils.isNotNull(timer)){
                            timer.cancel();
                        }
                        EventBus.getDefault().post(new NwVideoWorksEvent(taskType, 601));
                        LogUtils.debug("MyWebViewManager 发送作品数据 ");
                        break;
                    // Reached when f2 counts at least one match, and ends the run with error 1001.
                    // The string lookup has its own catch, so if it fails the event is still
                    // posted without a description.
                    case 3:
                        finished=true;
                        retryCount=maxRetryCount;
                        if (ValidUtils.isNotNull(timer)){
                            timer.cancel();
                        }
                        try {
                            event.setTaskType(taskType);
                            event.setErrorCode(1001);
                            event.setDescription(context.getResources().getString(R.string.not_url_msg));
                        }catch (Throwable throwable){}
                        EventBus.getDefault().post(event);
                        LogUtils.debug("MyWebViewManager Video access is temporarily restricted, please try again in a few minutes ");
                        break;
                    // Reached from onReceivedError. It ends the run with error 1000, using the
                    // same guarded description lookup as case 3.
                    case 5:
                        retryCount=maxRetryCount;
                        finished=true;
                        if (ValidUtils.isNotNull(timer)){
                            timer.cancel();
                        }
                        try {
                            event.setTaskType(taskType);
                            event.setErrorCode(1000);
                            event.setDescription(context.getResources().getString(R.string.not_find_video_str));
                        }catch (Throwable throwable){}
                        EventBus.getDefault().post(event);
                        LogUtils.debug("MyWebViewManager Video access is temporarily restricted, please try again in a few minutes ");
                        break;
                    // Reached from onPageFinished when the loaded URL has no "/video/" segment. It
                    // ends the run with error 1002 and also stops the page load.
                    case 4:
                        retryCount=maxRetryCount;
                        finished=true;
                        if (ValidUtils.isNotNull(timer)){
                            timer.cancel();
                        }
                        try {
                            event.setTaskType(taskType);
                            event.setErrorCode(1002);
                            event.setDescription(context.getResources().getString(R.string.Invalid_link_str));
                        }catch (Throwable throwable){}
                        EventBus.getDefault().post(event);
                        LogUtils.debug("MyWebViewManager Video access is temporarily restricted, please try again in a few minutes ");
                        webView.stopLoading();
                        break;
                    // verifyWrapNum reported zero, so the check moves on to f2, whose count
                    // returns through notFoundNum.
                    case 6:
                        retryCount=maxRetryCount;
                            webView.loadUrl("javascript: f2();");
                        break;
                    // First step of the type-6 flow. f4 fills the page form with the link, and
                    // submission follows one second later as case 8.
                    case 7:
                        LogUtils.debug("MyWebViewManager tikmate 执行自动填写解析链接 ");
                        webView.loadUrl("javascript: f4();");
                        handler.sendEmptyMessageDelayed(8,1000);
                        break;
                    // Submits only if no result has arrived yet. It resets retryCount because this
                    // starts the poll loop, whose first check runs two seconds later.
                    case 8:
                        if (!resultReady){
                            LogUtils.debug("MyWebViewManager tikmate 发送解析请求 ");
                            webView.loadUrl("javascript: f5();");
                            retryCount=0;
                            handler.sendEmptyMessageDelayed(9,2000);
                        }
                        break;
                    // One poll. f6 hands the configured expression's value to responseData, which
                    // either parses it or schedules the next case 9 after 1.5 s. For example,
                    // checks run at about 3, 4.5 and 6 s after filling, and so on. After the
                    // twelfth null reply retryCount equals 12, so responseData fails the run.
                    case 9:
                        if (!pageError &&!resultReady){
                            webView.loadUrl("javascript: f6();");
                            retryCount++;
                            LogUtils.debug("MyWebViewManager tikmate  检测解析结果  retryCount "+retryCount);
                        }else {
                            // A load error or an existing result ends polling by using up the
                            // retry budget.
                            retryCount=maxRetryCount;
                        }
                        break;
                    // Posts the stored success result. If none exists, it first builds the same
                    // 2001 failure event that case 11 posts.
                    case 10:
                        retryCount=maxRetryCount;
                        finished=true;
                        if (ValidUtils.isNotNull(timer)){
                            timer.cancel();
                        }
                        if (ValidUtils.isNull(analyzeResult)){
                            analyzeResult=new NativeAnalyzeVideoLinkResEvent();
                            analyzeResult.setTaskType(taskType);
                            analyzeResult.setErrorCode(2001);
                            analyzeResult.setSuccess(false);
                            analyzeResult.setOldVideoUrl(orderId);
                            analyzeResult.setDescription(context.getResources().getString(R.string.not_url_msg));
                        }
                        EventBus.getDefault().post(analyzeResult);
                        break;
                    // Failure with error code 2001, sent by the parsers, by the retry limits in
                    // responseData and by the timeout. Each field setter is guarded, so the event
                    // is posted even if the description lookup fails.
                    case 11:
                        retryCount=maxRetryCount;
                        finished=true;
                        if (ValidUtils.isNotNull(timer)){
                            timer.cancel();
                        }
                        NativeAnalyzeVideoLinkResEvent failEvent = new NativeAnalyzeVideoLinkResEvent();
                        try {
                            failEvent.setTaskType(taskType);
                            failEvent.setErrorCode(2001);
                            failEvent.setSuccess(false);
                            failEvent.setOldVideoUrl(orderId);
                            failEvent.setDescription(context.getResources().getString(R.string.not_url_msg));
                        }catch (Throwable throwable){}
                        EventBus.getDefault().post(failEvent);
                        LogUtils.debug("MyWebViewManager 链接解析失败 ");
                        break;
                    // Timeout from the countdown's onFinish. It stops the page and then posts a
                    // stored result through case 10 only when that result has at least one link;
                    // otherwise it fails through case 11.
                    case 14:
                        retryCount=maxRetryCount;
                        if (ValidUtils.isNotNull(webView)){
                            webView.stopLoading();
                        }
                        LogUtils.debug("MyWebViewManager  处理超时");
                        if (ValidUtils.isNotNull(analyzeResult)&&ValidUtils.isNotEmptyList(analyzeResult.getVideoUrlList())){
                            handler.sendEmptyMessageDelayed(10,50);
                        }else {
                            handler.sendEmptyMessageDelayed(11,50);
                        }
                        break;
                    // First step of the type-7 flow, skipped if the run has already ended. f7
                    // fills the form and submission follows one second later as case 16.
                    case 15:
                        if (!finished){
                            LogUtils.debug("MyWebViewManager  musicaldown 执行自动填写解析链接 ");
                            webView.loadUrl("javascript: f7();");
                            handler.sendEmptyMessageDelayed(16,1000);
                        }
                        break;
                    // Submits once, only if neither a result nor an ending has happened. It resets
                    // retryCount and schedules the first check two seconds later.
                    case 16:
                        if (!resultReady&&!finished){
                            LogUtils.debug("MyWebViewManager musicaldown 发送解析请求 ");
                            webView.loadUrl("javascript: f8();");
                            retryCount=0;
                            handler.sendEmptyMessageDelayed(17,2000);
                        }
                        break;
                    // One type-7 poll. f9 sends the configured expression's value to responseData.
                    // Polling stops once the run has finished, the page has failed or a result is
                    // ready.
                    case 17:
                        if (!finished&&(!pageError&&!resultReady)){
                            webView.loadUrl("javascript: f9();");
                            retryCount++;
                            LogUtils.debug("MyWebViewManager musicaldown  检测解析结果  retryCount "+retryCount);
                        }else {
                            retryCount=maxRetryCount;
                        }
                        break;
                }
            }catch (Throwable throwable){}
        }
    };
    /**
     * Exposed to page script as window.java_obj by setupWebView. WebView calls these methods on a
     * background thread of its own, so they only post events or send handler messages and never
     * drive the WebView directly. All exceptions are swallowed.
     */
    public class JsBridge {
        @JavascriptInterface
        public void verifyWrapNum(int count) {
            LogUtils.debug("MyWebViewManager js返回结果 verifyWrapNum "+count);
            try {
               if (count>0){
                   EventBus.getDefault().post(new NwVideoWorksEvent(taskType, 600));
                }else {
                   handler.sendEmptyMessage(6);
               }
            }catch (Throwable throwable){}
        }
        @JavascriptInterface
        public void notFoundNum(int count) {
            LogUtils.debug("MyWebViewManager notFoundNum "+count);
            try {
               if (count>0){
                    handler.sendEmptyMessage(3);
                }else {
                   handler.sendEmptyMessage(2);
               }
            }catch (Throwable throwable){}
        }
        @JavascriptInterface
        public void onHtml(String html) {
        }

        @JavascriptInterface
        public void responseData(String html){
            if (!finished){
                try {
                    if (ValidUtils.isNotNull(html)){
                        if (taskType==6){
                            parseTikmateResult(html);
                        }else if (taskType==7){
                            parseMusicalDownResult(html);
                            }
                                }
                    else {
                        if (retryCount<maxRetryCount){
                            if (taskType==6){
                                LogUtils.debug("MyWebViewManager  tikmate 3秒钟后执行结果结检测 ");
                                handler.sendEmptyMessageDelayed(9,1500);
                            }else if (taskType==7){
                                LogUtils.debug("MyWebViewManager  musicaldown 3秒钟后执行结果结检测 ");
                                // Type 7 has a stricter limit of 4. Case 17 raises retryCount to
                                // 1, 2, 3 and 4 on successive checks, so the fourth null reply
                                // sends case 11 instead of another check.
                                if (retryCount<4){
                                    handler.sendEmptyMessageDelayed(17,1500);
                                }else {
                                    handler.sendEmptyMessageDelayed(11,500);
                                }
                            }
                        }else {
                            handler.sendEmptyMessageDelayed(11,500);
                        }
                    }
                }catch (Throwable throwable){
                }
            }
        }
    }
    /**
     * Extracts type-7 results from the returned HTML, using selectors from the configuration
     * manager. Each section has its own try, so a missing selector leaves that field empty instead
     * of stopping the parse. Success needs only at least one link, and the cover may be empty. Any
     * other exception fails the run 500 ms later.
     */
    private void parseMusicalDownResult(String html) {
        try {
            Element doc = Jsoup.parse(html);
            String videoUrl="";
            String backupVideoUrl="";
            String cover="";
            String text="";
            String title="";
            List<String>videoUrlList=new ArrayList<>();
            try {
                ArrayList<Element> getCover = doc.getElementsByClass(AnalyzeVideoLinkConfManager.getInstance().getMusicaldownConf().getGetCoverImg());
                if (ValidUtils.isNotNull(getCover)
                        && getCover.size() > 0) {
                    // Overwrites cover on each match, so with several matching elements the last
                    // one's attribute wins.
                    for (Element element : getCover) {
                        cover = element.attr(AnalyzeVideoLinkConfManager.getInstance().getMusicaldownConf().getGetCoverImgSrc());
                        DebugLog.debug("MyWebViewManager getVideoInfo cover  " + cover);
                    }
                }
            }catch (Throwable throwable){}
            try {
                ArrayList<Element> getVideoUrl = doc.getElementsByClass(AnalyzeVideoLinkConfManager.getInstance().getMusicaldownConf().getGetGetVideoUrlA());
                videoUrlList.clear();
                if (ValidUtils.isNotNull(getVideoUrl) && getVideoUrl.size() > 0) {
                    // Every matching element adds its trimmed href when that href is non-empty.
                    // For example, three anchors with hrefs a, empty and b give the list [a, b].
                    // If both a and b contain the backup flag, backupVideoUrl ends as b, because
                    // later matches overwrite it.
                    for (Element element : getVideoUrl) {
                        videoUrl = element.attr(AnalyzeVideoLinkConfManager.getInstance().getMusicaldownConf().getGetGetGetVideoUrlAHref());
                        try {
                            if (ValidUtils.isNotEmptyStr(videoUrl)&&videoUrl.contains(AnalyzeVideoLinkConfManager.getInstance().getMusicaldownConf().getGetBackupVideoUrlFlag())){
                                backupVideoUrl=videoUrl;
                            }
                            DebugLog.debug("MyWebViewManager getVideoInfo backupVideoUrl  " + backupVideoUrl);
                        }catch (Throwable throwable){}
                        if (ValidUtils.isNotEmptyStr(videoUrl))videoUrlList.add(videoUrl.trim());
                        DebugLog.debug("MyWebViewManager getVideoInfo videoUrl  " + videoUrl);
                    }
                }
                if (ValidUtils.isNotEmptyList(videoUrlList)&&ValidUtils.isNotEmptyStr(cover)){
                    DebugLog.debug("MyWebViewManager getVideoInfo videoUrlList  " + videoUrlList.toString());
                }
            }catch (Throwable throwable){}
           try {
               // Uses a CSS selector, unlike the class lookups above, and reads the text of each
               // match's parent. The last match's parent text becomes the result text, and text
               // stays empty when nothing matches.
               Elements elements=doc.select(AnalyzeVideoLinkConfManager.getInstance().getMusicaldownConf().getGetGetTextStrContent());
               if (ValidUtils.isNotNull(elements)&&elements.size()>0){
                   for (Element element:elements ){
                       try {
                           Element parent = element.parent();
                           if (ValidUtils.isNotNull(parent)){
                               title=parent.text();
                               DebugLog.debug("MyWebViewManager getVideoInfo title  " + title);
                           }
                       }catch (Throwable throwable){}

                   }
                   text=title;
               }
                if (ValidUtils.isNotEmptyList(videoUrlList)){
                    DebugLog.debug("MyWebViewManager getVideoInfo videoUrlList  " + videoUrlList.toString());
                }
           }catch (Throwable throwable){}
            // Stores the result before setting resultReady and sending case 10, because case 10
            // reads analyzeResult 50 ms later.
            if (ValidUtils.isNotEmptyList(videoUrlList)){
                analyzeResult = new NativeAnalyzeVideoLinkResEvent();
                analyzeResult.setCover(cover);
                analyzeResult.setText(text);
                analyzeResult.setTaskType(taskType);
                analyzeResult.setErrorCode(0);
                analyzeResult.setBackupVideoUrl(backupVideoUrl);
                analyzeResult.setSuccess(true);
                analyzeResult.setOldVideoUrl(orderId);
                analyzeResult.setVideoUrlList(videoUrlList);
                resultReady=true;
                handler.sendEmptyMessageDelayed(10,50);
            }else {
                handler.sendEmptyMessageDelayed(11,50);
            }
        }catch (Throwable throwable){
            handler.sendEmptyMessageDelayed(11,500);
        }
    }
    /**
     * Extracts type-6 results from the returned HTML, with the same per-section try blocks as the
     * type-7 parser. Success requires both a non-empty link list and a non-empty cover. Missing
     * either one fails the run through case 11.
     */
    private void parseTikmateResult(String html) {
        try {
            Element doc = Jsoup.parse(html);
                String videoUrl="";
                String cover="";
                String text="";
                String title="";
            String backupVideoUrl="";
                List<String>videoUrlList=new ArrayList<>();
                try {
                    ArrayList<Element> getCover = doc.getElementsByClass(AnalyzeVideoLinkConfManager.getInstance().getTikmateConf().getGetCover());
                    if (ValidUtils.isNotNull(getCover)
                            && getCover.size() > 0) {
                        // Looks inside each cover element for child tags of the configured name
                        // and keeps the configured attribute of the last one found.
                        for (Element element : getCover) {
                            ArrayList<Element> dynamicCover = element.getElementsByTag(AnalyzeVideoLinkConfManager.getInstance().getTikmateConf().getGetCoverImg());
                            for (Element dynamic : dynamicCover
                            ) {
                                cover = dynamic.attr(AnalyzeVideoLinkConfManager.getInstance().getTikmateConf().getGetCoverImgSrc());
                                DebugLog.debug("MyWebViewManager getVideoInfo cover  " + cover);
                            }
                        }
                    }
                }catch (Throwable throwable){}
                try {
                    ArrayList<Element> getVideoUrl = doc.getElementsByClass(AnalyzeVideoLinkConfManager.getInstance().getTikmateConf().getGetVideoUrl());
                    if (ValidUtils.isNotNull(getVideoUrl) && getVideoUrl.size() > 0) {
                        for (Element element : getVideoUrl) {
                            ArrayList<Element> getVideoUrlA = element.getElementsByClass(AnalyzeVideoLinkConfManager.getInstance().getTikmateConf().getGetGetVideoUrlA());
                            if (ValidUtils.isNotNull(getVideoUrlA)&&getVideoUrlA.size()>0){
                                // Cleared each time a container holds matching anchors, so only
                                // links from the last such container survive. For example,
                                // container A with two anchors followed by container B with one
                                // anchor gives a list holding only B's link.
                                videoUrlList.clear();
                                for (Element element1:getVideoUrlA ){
                                    videoUrl = element1.attr(AnalyzeVideoLinkConfManager.getInstance().getTikmateConf().getGetGetGetVideoUrlAHref());
                                    try {
                                        // Hrefs containing the backup flag get the base URL
                                        // constant prefixed, and the prefixed form also replaces
                                        // the raw href in the list. This parser is called only for
                                        // type 6, so the inner type check always passes here.
                                        // Unlike the type-7 parser, the hrefs are not trimmed.
                                        if (ValidUtils.isNotEmptyStr(videoUrl)&&videoUrl.contains(AnalyzeVideoLinkConfManager.getInstance().getTikmateConf().getGetBackupVideoUrlFlag())){
                                            if (taskType==6){
                                                backupVideoUrl=AppConstants.TIKMATE_BASE_URL+videoUrl;
                                                videoUrl=backupVideoUrl;
                                            }
                                        }
                                    }catch (Throwable throwable){}
                                    if (ValidUtils.isNotEmptyStr(videoUrl))videoUrlList.add(videoUrl);
                                    DebugLog.debug("MyWebViewManager getVideoInfo videoUrl  " + videoUrl);
                                }
                            }
                        }
                    }
                    if (ValidUtils.isNotEmptyList(videoUrlList)){
                        DebugLog.debug("MyWebViewManager getVideoInfo videoUrlList  " + videoUrlList.toString());
                    }
                }catch (Throwable throwable){}
                try {
                    // Scans each text container with the configured selectors. The text placed in
                    // the result comes from the content selector, and the last match across all
                    // containers wins.
                    ArrayList<Element> getTextStr = doc.getElementsByClass(AnalyzeVideoLinkConfManager.getInstance().getTikmateConf().getGetTextStr());
                    if (ValidUtils.isNotNull(getTextStr)
                            && getTextStr.size() > 0) {
                        for (Element element : getTextStr) {
                            try {
                                ArrayList<Element> getTextStrTitle = element.getElementsByClass(AnalyzeVideoLinkConfManager.getInstance().getTikmateConf().getGetGetTextStrTitle());
                                if (ValidUtils.isNotNull(getTextStrTitle)
                                        && getTextStrTitle.size() > 0) {
                                    for (Element itxt : getTextStrTitle) {
                                        title = itxt.attr(AnalyzeVideoLinkConfManager.getInstance().getTikmateConf().getGetGetGetTextStrTitleTitle());
                                        DebugLog.debug("MyWebViewManager getVideoInfo title  " + title);
                                    }
                                }
                            }catch (Throwable throwable){}
                            try {
                                ArrayList<Element> getContent = element.select(AnalyzeVideoLinkConfManager.getInstance().getTikmateConf().getGetGetTextStrContent());
                                if (ValidUtils.isNotNull(getContent)
                                        && getContent.size() > 0) {
                                    for (Element getCon : getContent) {
                                        text=getCon.text();
                                        DebugLog.debug("MyWebViewManager getVideoInfo content  " + text);
                                    }
                                }
                            }catch (Throwable throwable){}
                        }
                    }
                    if (ValidUtils.isNotEmptyList(videoUrlList)){
                        DebugLog.debug("MyWebViewManager getVideoInfo videoUrlList  " + videoUrlList.toString());
                    }
                }catch (Throwable throwable){}
                // Success gate. Both the link list and the cover must be non-empty before
                // analyzeResult is stored and case 10 is sent.
                if (ValidUtils.isNotEmptyList(videoUrlList)&&ValidUtils.isNotEmptyStr(cover)){
                    analyzeResult = new NativeAnalyzeVideoLinkResEvent();
                    analyzeResult.setCover(cover);
                    analyzeResult.setText(text);
                    analyzeResult.setTaskType(taskType);
                    analyzeResult.setErrorCode(0);
                    analyzeResult.setSuccess(true);
                    analyzeResult.setBackupVideoUrl(backupVideoUrl);
                    analyzeResult.setOldVideoUrl(orderId);
                    analyzeResult.setVideoUrlList(videoUrlList);
                    resultReady=true;
                    handler.sendEmptyMessageDelayed(10,50);
                }else {
                    handler.sendEmptyMessageDelayed(11,50);
                }

        }catch (Throwable throwable){
            // Any exception that escapes the inner catches fails the run after 500 ms.
            handler.sendEmptyMessageDelayed(11,500);
        }
    }
    /**
     * Escapes a value for use inside a single-quoted JavaScript string literal.
     */
    private static String escapeJsString(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first so that the backslashes added for quotes and line breaks
        // are not doubled again. For example, it's becomes it\'s, and a line break becomes the two
        // characters \n.
        return value.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }
    /**
     * Defines f4, f5 and f6 in the page through javascript: URLs, then starts the handler chain of
     * cases 7, 8 and 9 that calls them by name. The configured paste-link prefix has to leave a
     * single-quoted string open, because the escaped orderId is appended and then closed with a
     * quote. f5 is the configured submit script used as is. f6 passes the configured result
     * expression to responseData.
     */
    private void injectTikmateScripts() {
        LogUtils.info("MyWebViewManager orderId "+orderId);
        String f4 =  "javascript: function f4() { " +
                AnalyzeVideoLinkConfManager.getInstance().getTikmateConf().getPasteLink()+escapeJsString(orderId)+"';  }";
        String f5 =  "javascript: function f5() { " +
                AnalyzeVideoLinkConfManager.getInstance().getTikmateConf().getSendCheckLink() + " }";
        String f6 =  "javascript: function f6() {   " +
                "window.java_obj.responseData("+AnalyzeVideoLinkConfManager.getInstance().getTikmateConf().getResData()+");  }";
        webView.loadUrl(f4);
        webView.loadUrl(f5);
        webView.loadUrl(f6);
        try {
            handler.sendEmptyMessage(7);
        }catch (Throwable throwable){}
    }
    /**
     * Same scheme as the type-6 injection, using the type-7 configuration and handler cases 15, 16
     * and 17. Its functions are named f7, f8 and f9 so they do not collide with the type-6 names.
     */
    private void injectMusicalDownScripts() {
        LogUtils.info("MyWebViewManager orderId "+orderId);
        String f7 =  "javascript: function f7() { " +
                AnalyzeVideoLinkConfManager.getInstance().getMusicaldownConf().getPasteLink()+escapeJsString(orderId)+"';  }";
        String f8 =  "javascript: function f8() {  " +
                AnalyzeVideoLinkConfManager.getInstance().getMusicaldownConf().getSendCheckLink()+ " }";
        String f9=  "javascript: function f9() {   " +
                "window.java_obj.responseData("+AnalyzeVideoLinkConfManager.getInstance().getMusicaldownConf().getResData()+");  }";
        webView.loadUrl(f7);
        webView.loadUrl(f8);
        webView.loadUrl(f9);
        try {
            handler.sendEmptyMessage(15);
        }catch (Throwable throwable){}
    }
    /**
     * The defaults count elements with two class names. Non-empty app-config values replace them
     * and are inserted as raw JavaScript expressions, not as strings. f2 reports through
     * notFoundNum and f3 through verifyWrapNum, and case 1 runs f3 first.
     */
    private void injectNotFoundCheck(){
        String f2 = "document.getElementsByClassName('notfound').length";
        String f3 = "document.getElementsByClassName('verify-wrap').length";
        try {
			AppConfigInfo appConfigInfo = TtdApplication.getInstance().getAppConfig();
            if (ValidUtils.isNotNull(appConfigInfo) && ValidUtils.isNotEmptyStr(appConfigInfo.getCheckVideoUrlReg())){
                f2 = appConfigInfo.getCheckVideoUrlReg();
			}
			if (ValidUtils.isNotNull(appConfigInfo) && ValidUtils.isNotEmptyStr(appConfigInfo.getSliderReg())){
                f3 = appConfigInfo.getSliderReg();
			}
		}catch (Throwable throwable){
		    throwable.printStackTrace();
        }
        String js_f2 = "javascript: function f2() { " +
                "var not_found = "+f2+";  " +
                "window.java_obj.notFoundNum(not_found);   }";
        String js_f3 = "javascript: function f3() { " +
                "var verify_wrap = "+f3+";  " +
                "window.java_obj.verifyWrapNum(verify_wrap);   }";
        webView.loadUrl(js_f2);
        webView.loadUrl(js_f3);
        handler.sendEmptyMessage(1);
    }
    /**
     * Replaces any running countdown with a new one and starts it.
     */
    private void startCountDown(long timeMillis) {
        createCountDownTimer(timeMillis);
        if (ValidUtils.isNotNull(timer)){
            timer.start();
        }
    }
    /**
     * Configures the current WebView and does nothing when there is none. It must run after each
     * createWebView, because settings, the bridge and the client belong to one WebView instance.
     * Enabling web contents debugging is a static call, so it applies to every WebView in the
     * process.
     */
    private void setupWebView() throws Throwable {
        if (ValidUtils.isNotNull(webView)){
            LogUtils.debug("MyWebViewManager 设置参数");
            webView.getSettings().setSupportZoom(true);
            WebView.setWebContentsDebuggingEnabled(true);
            webView.getSettings().setJavaScriptEnabled(true);
            // The name java_obj must match the window.java_obj calls in every injected script.
            webView.addJavascriptInterface(new JsBridge(),"java_obj");
            try {
                configureImageBlocking(taskType);
            }catch (Throwable throwable){
                throwable.printStackTrace();
            }
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    try {
                        if (webView.getProgress() >= 30) {
                            String url1 = view.getUrl();
                            String title = view.getTitle();
                            LogUtils.debug(" MyWebViewManager  url1 " + url1);
                            LogUtils.debug(" MyWebViewManager  title " + title);
                            if (taskType<6){
                                if (!isVideoUrl(url)){
                                    super.onPageFinished(view, url);
                                    handler.sendEmptyMessage(4);
                                    return;
                                }
                                injectNotFoundCheck();
                            }else  if (taskType == 6) {
                                injectTikmateScripts();
                            }else if (taskType == 7){
                                injectMusicalDownScripts();
                            }
                                view.loadUrl("javascript:window.java_obj.onHtml(document.body.innerHTML);");
                                super.onPageFinished(view, url);
                                try {
                                    muteAudio();
                                }catch (Throwable throwable){
                                    throwable.printStackTrace();
                                }
                        }
                    }catch (Throwable throwable){}
                }
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                }
                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    pageError=true;
                    try {
                        handler.sendEmptyMessage(5);
                    }catch (Throwable throwable){}
                    super.onReceivedError(view, errorCode, description, failingUrl);
                }
                @Override
                public void onReceivedSslError(final WebView view, final SslErrorHandler sslErrorHandler, SslError error) {
                    try {
                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                builder.setMessage(R.string.webview_ssl_error_title);
                                builder.setPositiveButton(R.string.continue_btn_title, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        sslErrorHandler.cancel();
                                    }
                                });
                                builder.setNegativeButton(R.string.cancel_str, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        sslErrorHandler.cancel();
                                    }
                                });
                                builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                        if ((event.getAction() == KeyEvent.ACTION_UP) && (keyCode == KeyEvent.KEYCODE_BACK)) {
                                            sslErrorHandler.cancel();
                                            dialog.dismiss();
                                            return true;
                                        }
                                        return false;
                                    }
                                });
                                AlertDialog dialog = builder.create();
                                dialog.show();
                    }catch (Throwable throwable){}
                }
                @Override
                public void onScaleChanged(WebView view, float oldScale, float newScale) {
                    super.onScaleChanged(view, oldScale, newScale);
                    try {
                        webView.requestFocus();
                        webView.requestFocusFromTouch();
                    }catch (Throwable throwable){}
                }
                @Override
                public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
                    return super.shouldOverrideKeyEvent(view, event);
                }
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    try {
                        view.loadUrl(url);
                    }catch (Throwable throwable){}
                    return true;
                }
            });
            webView.setNFWebViewClientListner(new ProgressWebView.WebViewClientListener() {
                @Override
                public void onFinished(String title, String url) {
                    if (url.startsWith("http") || url.startsWith("www.")) {
                    }
                }
                @Override
                public void onStart(String url) {
                    if (url.startsWith("http") || url.startsWith("www.")) {
                    }
                }
                @Override
                public boolean onOverrideUrlLoad(WebView webView, String url) {
                    return true;
                }
                @Override
                public void onProgressChanged(WebView webView, int newProgress) {
                }
            });
            // The user agent is reset to DEFAULT_USER_AGENT on each setup, so every new WebView
            // starts with it.
            resetUserAgent();
        }
    }
    /**
     * Sets the device's music stream volume to 0 with no UI flags. This applies to the whole
     * device, not just the WebView, and nothing in this class raises it again.
     */
    private void muteAudio() throws Throwable {
        AudioManager mAudioManager=(AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,0,0);
    }
    private void setUserAgent(String userAgent){
        if (ValidUtils.isNotNull(webView)){
            webView.getSettings().setUserAgentString(userAgent);
        }
    }
    private void resetUserAgent(){
        try {
            webView.getSettings().setUserAgentString(DEFAULT_USER_AGENT);
        }catch (Throwable throwable){}
    }
    /**
     * Types 6 and 7 block network images. This does not affect the parsers, because they read
     * image source attributes from the markup. Other types load images. Both branches install a
     * touch listener that returns false, so touches still reach the WebView.
     */
    private void configureImageBlocking(int taskType) throws Throwable {
        if (taskType==6||taskType==7) {
            webView.getSettings().setBlockNetworkImage(true);
            webView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
        }else {
            webView.getSettings().setBlockNetworkImage(false);
            webView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
        }
    }
    /**
     * 创建倒计时
     */
    private void createCountDownTimer(long timeMillis){
        if (timer!=null){
            timer.cancel();
        }
        // Ticks once a second and sends case 14 50 ms after the countdown runs out.
        timer=new CountDownTimer(timeMillis,1000) {
            @Override
            public void onFinish() {
                handler.sendEmptyMessageDelayed(14,50);
            }
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds the remaining time up for the log. For example, 59500 ms gives 59 + 1 =
                // 60 and 999 ms gives 1.
                long seconds = millisUntilFinished / 1000 + 1;
                LogUtils.debug("MyWebViewManager   countDownTimer  seconds remaining: " + seconds);
            }
        };
    }
    /**
     * Builds a fresh view from the stored context. setupWebView has to run on it afterwards before
     * it can report anything.
     */
    private void createWebView() {
            webView = new ProgressWebView(context);
            LogUtils.debug("MyWebViewManager 初始化");
    }
    /**
     * Creates the shared manager on first use, with a second null check inside the lock so that
     * concurrent first calls build only one.
     */
    public static MyWebViewManager getInstance() {
        if (instance == null) {
            synchronized (MyWebViewManager.class) {
                if (instance == null) {
                    instance = new MyWebViewManager();
                }
            }
        }
        return instance;
    }
    /**
     * Returns the current view, creating and configuring one on first access. It relies on context
     * already set by init.
     */
    public ProgressWebView getWebView() {
        if (ValidUtils.isNull(webView)) {
            createWebView();
            try {
                setupWebView();
            }catch (Throwable throwable){
                throwable.printStackTrace();
            }
        }
        return webView;
    }
    /**
     * Stores the context and always builds a new configured WebView, replacing the field's
     * previous value. It returns the shared instance for chaining.
     */
    public MyWebViewManager init(Context context) {
        this.context = context;
try {
    createWebView();
    setupWebView();
}catch (Throwable throwable){
    throwable.printStackTrace();
}
        return instance;
    }

    public boolean isVideoUrl(String videoUrl){
        String pattern = "/video/";
        Pattern r = Pattern.compile(pattern);
        Matcher m = r.matcher(videoUrl);
        String video_url = null;
        LogUtils.debug("video_url" + videoUrl);
        if (m.find()) {
            video_url = m.group();
            LogUtils.debug("video_url_group" + m.group());
        }
        if (ValidUtils.isNotEmptyStr(video_url)){
             return true;
        }else {
            return false;
        }
    }
    public void startLoad(String url,int taskType) throws Throwable {
        this.taskType=taskType;
        retryCount=0;
        pageError=false;
        resultReady=false;
        finished=false;
        analyzeResult=null;
        try {
            configureImageBlocking(taskType);
        }catch (Throwable throwable){
            throwable.printStackTrace();
        }
        DebugLog.debugWithTag("url", url);
        if (url != null && (url.startsWith("http") || url.startsWith("www."))) {
           webView.loadUrl(url);
         }
        try {
            muteAudio();
        }catch (Throwable throwable){
            throwable.printStackTrace();
        }
        try {
            // Other types cancel any running countdown and get no timeout, so their runs end only
            // through page callbacks.
            if (taskType==6||taskType==7) {
                startCountDown(timeoutMillis);
            }else {
                if (ValidUtils.isNotNull(timer)){
                    timer.cancel();
                }
            }
        }catch (Throwable throwable){}
    }
    /**
     * Follows exactly the same steps as startLoad, resetting state, loading, muting and managing
     * the countdown.
     */
    public void startLoadWithActivity(String url,Activity activity,int taskType) throws Throwable {
        this.taskType=taskType;
        pageError=false;
        resultReady=false;
        retryCount=0;
        finished=false;
        analyzeResult=null;
        try {
            configureImageBlocking(taskType);
        }catch (Throwable throwable){
            throwable.printStackTrace();
        }
        DebugLog.debugWithTag("url", url);
        if (url != null && (url.startsWith("http") || url.startsWith("www."))) {
            webView.loadUrl(url);
        }
        try {
            muteAudio();
        }catch (Throwable throwable){
            throwable.printStackTrace();
        }
        try {
            if (taskType == 6||taskType==7) {
                startCountDown(timeoutMillis);
            }else {
                if (ValidUtils.isNotNull(timer)){
                    timer.cancel();
                }
            }
        }catch (Throwable throwable){}
    }
    /**
     * Must be called before the page finishes loading, because the injected fill-in script reads
     * orderId at that point.
     */
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
    public void setWebView(ProgressWebView webView) {
        this.webView = webView;
    }

    /**
     * Destroys any existing WebView, adds a fresh one as the container's only child and configures
     * it. taskType is set first so that image blocking matches the type. It needs a context from
     * init and returns the shared instance.
     */
    public MyWebViewManager attachToContainer(FrameLayout container,int taskType) {
        this.taskType=taskType;
        this.container = container;
        if (ValidUtils.isNotNull(webView)){
            webView.destroy();
        }
        createWebView();
        this.container.removeAllViews();
        this.container.addView(webView);
        try {
            setupWebView();
        }catch (Throwable throwable){
            throwable.printStackTrace();
        }
        return instance;
    }

    /**
     * Returns the first substring of str that matches rexStr, or null when there is none. The
     * pattern is compiled on each call, and an invalid pattern throws PatternSyntaxException.
     */
    public String matchRegex(String str, String type, String rexStr) {
        Pattern pattern = Pattern.compile(rexStr);
        Matcher matcher = pattern.matcher(str);
        if (matcher.find()) {
            return matcher.group(0);
        }
        return null;
    }
    public String getOrderId() {
        return orderId;
    }
}
