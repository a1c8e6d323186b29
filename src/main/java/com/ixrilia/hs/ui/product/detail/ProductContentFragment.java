/*
 * Shows a product's detail body either as an HTML page in a WebView or as a rich-text view built
 * from parsed text and image chunks, with an optional photo grid below it. Callers hand over the
 * content through the setters before the view exists, and onViewCreated then picks the mode. HTML
 * goes through loadHtml, which rewrites font sizes, tints images and wraps the markup in a styling
 * shell. Rich text goes through loadRichText, which runs parseContent on an IO thread and inserts
 * each emitted chunk on the main thread. The richTextLoaded flag stops a recreated view from
 * starting a second parse, and onDestroy cancels the parse subscription and tears down the
 * WebView.
 */
package com.ixrilia.hs.ui.product.detail;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.ixrilia.hs.R;
import com.ixrilia.hs.ui.product.PhotoPreviewAdapter;
import com.ixrilia.hs.ui.product.ProductDetailUiHelper;
import com.ixrilia.hs.util.ContentSplitUtil;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.util.LogUtil;
import com.ixrilia.hs.util.ScreenUtils2;
import com.ixrilia.hs.widget.xrichtext.RichTextView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ProductContentFragment extends Fragment implements RichTextView.OnRichTextImageClickListener, AdapterView.OnItemClickListener {
    private WebView webView;
    private RichTextView richTextView;
    private GridView gridView;

    private String description;
    private List<String> photoUrls;
    private List<String> imageNames;
    private ProductDetailUiHelper clickHelper;
    private PhotoPreviewAdapter photoAdapter;//图片预览适配器

    /**
     * Rich-text source whose "<img_..._..._...>" placeholders are resolved in order against
     * imageNames; used instead of description when imageNames is non-empty.
     */
    private String detailContent;
    /**
     * Set by loadRichText once a non-empty parse starts and never cleared, so later onViewCreated
     * calls neither start another parse nor fall back to the HTML mode.
     */
    private boolean richTextLoaded;
    private Subscription subscription;
    private String htmlContent;


    @SensorsDataInstrumented
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        clickHelper = new ProductDetailUiHelper();
        webView = (WebView) view.findViewById(R.id.webview);
        richTextView = (RichTextView) view.findViewById(R.id.tv_new_content);
        gridView = (GridView) view.findViewById(R.id.content_grid_view);
        clickHelper.configureWebSettings(webView);
        webView.setBackgroundColor(Color.TRANSPARENT);
        richTextView.setOnRtImageClickListener(this);
        richTextView.setGlideRequestManager(Glide.with(this));
        photoAdapter = new PhotoPreviewAdapter(getActivity(), null, R.layout.item_info_photo, true,
                Glide.with(this));
        gridView.setFocusable(false);
        gridView.setOnItemClickListener(this);
        // The HTML mode runs only while no rich text has been loaded and htmlContent is non-empty;
        // once rich text has loaded, this branch is taken even if htmlContent was set later.
        if (richTextLoaded || TextUtils.isEmpty(htmlContent)) {
            // With image names, pictures come inline from the placeholders in detailContent, so
            // the grid is hidden. Without them, the plain description is parsed and photoUrls fill
            // a separate grid.
            if (imageNames != null && imageNames.size() > 0) {
                //添加图片
                if (!richTextLoaded) {
                    gridView.setVisibility(View.GONE);
                    // post queues the reset and load on the main thread to run after this callback
                    // returns, so the view is attached when content is inserted.
                    richTextView.post(new Runnable() {
                        @Override
                        public void run() {
                            richTextView.resetContent();
                            loadRichText(detailContent, imageNames);
                        }
                    });
                }

            } else {
                if (!richTextLoaded) {
                    richTextView.post(new Runnable() {
                        @Override
                        public void run() {
                            richTextView.resetContent();
                            loadRichText(description, imageNames);
                        }
                    });
                }

                // A null or empty photoUrls list hides the grid instead of binding an empty
                // adapter.
                if ((photoUrls != null) && (photoUrls.size() > 0)) {
                    gridView.setVisibility(View.VISIBLE);
                    photoAdapter.setItems(photoUrls);
                    gridView.setAdapter(photoAdapter);
                } else {
                    gridView.setVisibility(View.GONE);
                }
            }
        } else {
            richTextView.setVisibility(View.GONE);
            gridView.setVisibility(View.GONE);
            loadHtml(htmlContent);
        }

        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    private void loadHtml(String htmlContent) {
        ScreenUtils2 screenUtils = new ScreenUtils2();
        // 14dp converted to pixels serves both as the page's base font size and as the fallback
        // when a font-size value cannot be parsed.
        int pix = screenUtils.dipToPx(getActivity(), 14);
        // Images are sized to the full activity width, and the 15dp padding value is used both to
        // inset the text and to shift images back over that inset.
        String widthValue = screenUtils.getActivityWidth(getActivity()) + "px;";
        String paddingValue = screenUtils.dipToPx(getActivity(), 15) + "px;";
        String textSizeValue = pix + "px;";
        if (htmlContent.contains("font-size:")) {
            // The limit of -1 keeps trailing empty pieces, so joining with "font-size:" restores
            // the text exactly. Piece 0 is the text before the first declaration and is never
            // rewritten.
            String[] strs = htmlContent.split("font-size:", -1);
            for (int i = 0; i < strs.length; i++) {
                if (i == 0) {
                    continue;
                }
                String subTest1 = strs[i];
                int indexPx = subTest1.indexOf("px");
                // A value is rewritten only if nothing between "font-size:" and "px" is one of ; "
                // ' < > }, which keeps the "px" inside the same declaration. For example,
                // "12pt;width:3px" is left untouched.
                if (indexPx != -1 && subTest1.substring(0, indexPx).matches("[^;\"'<>}]*")) {
                    String size = subTest1.substring(0, indexPx);
                    int oldSize;
                    try {
                        // A non-integer value such as "14.5" fails to parse and falls back to pix,
                        // which is then converted like any other size.
                        oldSize = Integer.parseInt(size.trim());
                    } catch (NumberFormatException e) {
                        oldSize = pix;
                        e.printStackTrace();
                    }
                    int newSize = DensityUtil.convertSize(oldSize);
                    // Each declaration is rewritten in its own segment, so a converted value is
                    // not matched again. Each result gets a trailing ";",
                    // e.g. "font-size:16px" becomes "font-size:" + convertSize(16) + "px;".
                    strs[i] = newSize + "px;" + subTest1.substring(indexPx + 2);
                }
            }
            htmlContent = TextUtils.join("font-size:", strs);
        }

        try {
            Pattern reImg = Pattern.compile("<img");//图片
            Matcher m_image = reImg.matcher(htmlContent);
            // Each "<img" opening is replaced by one carrying an inline random background color at
            // 0.4 alpha, for example "<img style=\"background-color:rgba(12,200,7,0.4)\"". The
            // replacement holds no "$" or "\", so appendReplacement inserts it literally.
            StringBuffer out_html = new StringBuffer();
            boolean result = m_image.find();
            if (result) {
                Random random = new Random();
                while (result) {
                    //将随机颜色作为background的颜色值
                    int r = random.nextInt(256);
                    int g = random.nextInt(256);
                    int b = random.nextInt(256);
                    String rgba = "<img style=\"background-color:rgba(%d,%d,%d,0.4)\"";
                    m_image.appendReplacement(out_html,
                            String.format(rgba, r, g, b));
                    result = m_image.find();
                }
                m_image.appendTail(out_html);
                htmlContent = out_html.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The style block is placed inside the wrapper div after the content. The "right" offset
        // on relatively positioned images moves them left by the .out padding, so images at
        // activity width line up with the screen edges while text stays inset.
        String finalContent = "<!doctype html>\n" +
                "<div class=\"out\">" + htmlContent + "<style>*,html,div,p,img{border:0;margin:0;padding:0;}body{\n" +
                "margin:0;padding:0;  overflow-x: hidden;\n" +
                "  font-size: " + textSizeValue +
                "  line-height: 1.5;\n" +
                "}\n" +
                "img{\n" +
                "  display: block;\n" +
                "  height: auto;\n" +
                "  width: " + widthValue +
                "  position: relative;\n" +
                "  right: " + paddingValue +
                "  margin:0px 0;" +
                "}" +
                ".out{" +
                "padding: 0 " + paddingValue + ";" +
                "width:100%;" +
                "}p{width:100%}</style></div>";
        LogUtil.logWithTag("devlog", " html " + finalContent);
        WebView webView = this.webView;
        // The page is loaded with no base URL. The next line passes the same arguments to the
        // analytics helper.
        webView.loadDataWithBaseURL(null, finalContent, "text/html", "utf-8", null);
        SensorsDataAutoTrackHelper.loadDataWithBaseURL2(webView, null, finalContent, "text/html", "utf-8", null);

    }

    /**
     * 加载富文本
     */
    private void loadRichText(final String detailContent, final List<String> imageNames) {
        // Empty or null content returns without setting richTextLoaded, so a later onViewCreated
        // can still load it.
        if (TextUtils.isEmpty(detailContent)) {
            return;
        }
        richTextLoaded = true;
        // parseContent emits on an IO thread and the observer inserts on the main thread.
        // onBackpressureBuffer holds chunks that arrive faster than the UI consumes them, and
        // onError does nothing, so chunks inserted before a failure stay on screen.
        subscription = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                parseContent(subscriber, detailContent, imageNames);
            }
        }).onBackpressureBuffer().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(String text) {
                        // A chunk that is a single http or https URL is treated as an image URL, and
                        // everything else as text.
                        if (text.trim().matches("https?://\\S+")) {
                            //是图片链接
                            richTextView.insertImage(richTextView.getLastIndex(), text);
                        } else {
                            //普通文字
                            richTextView.insertText(richTextView.getLastIndex(), text);
                        }
                    }
                });
    }

    /**
     * Emits text chunks unchanged and turns each well-formed image placeholder into
     * imageNames[index] + "_" + width part + "_" + height part. For example, "<img_0_640_480>"
     * splits into four parts and becomes name + "_640_480". The second part is ignored, because
     * images are matched purely by order of appearance.
     */
    private void parseContent(Subscriber<? super String> subscriber, final String detailContent, List<String> imageNames) {
        try {
            List<String> textList = ContentSplitUtil.splitContent(detailContent);
            int index = 0;
            for (int i = 0; i < textList.size(); i++) {
                LogUtil.log("text5" + textList.get(i));
                if (textList.get(i).contains("<img_")) {
                    //图片,需要替换成真实的地址
                    String[] split = textList.get(i).split("_");
                    // A placeholder that does not split into exactly four parts, or that appears
                    // after every name has been used, is dropped and does not advance index.
                    if (split.length == 4 && index < imageNames.size()) {
                        String text = imageNames.get(index) + "_" + split[2] + "_" + split[3].replace(">", "");
                        index++;
                        LogUtil.log("text6" + text);
                        subscriber.onNext(text);
                    }
                } else {
                    subscriber.onNext(textList.get(i));
                }
            }
            subscriber.onCompleted();
        } catch (Exception e) {
            e.printStackTrace();
            // Errors go to onError, which the observer in loadRichText ignores, so a parse failure
            // only stops further insertion.
            subscriber.onError(e);
        }

    }

    /**
     * These setters only store values, which onViewCreated reads, so they must be called before
     * the view is created to take effect.
     */
    public void setDescription(String description) {
        this.description = description;
    }

    public void setPhotoUrls(List<String> photoUrls) {
        this.photoUrls = photoUrls;
    }


    @Override
    public void onRichTextImageClick(ArrayList<String> imageUrls, String url) {
        for (int i = 0; i < imageUrls.size(); i++) {
            if (imageUrls.get(i).equals(url)) {
                clickHelper.openImagePreview(getActivity(), imageUrls, i);
                return;
            }
        }

    }

    public void setImageNames(List<String> imageNames) {
        this.imageNames = imageNames;
    }

    public void setDetailContent(String detailContent) {
        this.detailContent = detailContent;
    }

    public void setHtmlContent(String htmlContent) {
        this.htmlContent = htmlContent;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_product_content, container, false);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops parsed chunks from reaching the rich-text view after the fragment is
        // destroyed.
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
        // The WebView is blanked, its history cleared, and it is detached from its parent before
        // destroy, and the field is nulled so teardown runs only once.
        if (webView != null) {
            ViewGroup parent = (ViewGroup) webView.getParent();
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            SensorsDataAutoTrackHelper.loadDataWithBaseURL2(webView, null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            parent.removeView(webView);
            webView.destroy();
            webView = null;
        }


    }

    @SensorsDataInstrumented
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the adapter's items, which onViewCreated set from photoUrls, so the
        // preview opens on the tapped photo.
        clickHelper.openImagePreview(getActivity(), (ArrayList<String>) photoAdapter.getItems(), position);
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }


    /**
     * This and the following lifecycle overrides call super first and then forward the same event
     * to the analytics fragment-tracking helper.
     */
    @SensorsDataInstrumented
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @SensorsDataInstrumented
    @Override
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @SensorsDataInstrumented
    @Override
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @SensorsDataInstrumented
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
