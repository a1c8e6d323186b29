/*
 * Shows a product's description in one of three ways, chosen when the view is created from values
 * the host set beforehand. Non-empty HTML is rewritten, with font sizes scaled and images styled
 * full width on a tinted background, and loaded into a WebView. Otherwise, when image URLs exist,
 * placeholder text is split into parts and fed asynchronously into the RichTextView, each image
 * marker taking the next URL. Failing that, plain text is fed the same way and a grid shows the
 * photo URLs. Image taps open a preview, and onDestroy cancels the pending load and tears down the
 * WebView.
 */
package com.ixrilia.hs.ui.product.view_pager;

import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;

import com.bumptech.glide.Glide;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.ui.product.PhotoPreviewAdapter;
import com.ixrilia.hs.ui.product.ProductDetailUiHelper;
import com.ixrilia.hs.util.ContentSplitUtil;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.util.LogUtil;
import com.ixrilia.hs.widget.xrichtext.RichTextView;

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

public class ProductContentFragment extends Fragment implements AdapterView.OnItemClickListener, RichTextView.OnRichTextImageClickListener {

    //WebView
    private WebView webView;
    //图片预览器
    private ProductDetailUiHelper imagePreviewHelper;
    // 纯文本商品详情
    private String mContent;
    // 内容加载的订阅
    private Subscription subscription;
    // 富文本商品详情
    private String htmlContent;
    // 占位
    private String placeholderContent;

    /**
     * Filled in order into the image markers of the text: the n-th marker gets the n-th URL.
     */
    private List<String> imageUrls;

    private List<String> photoUrls;

    private RichTextView richTextView;

    private GridView gridView;

    private PhotoPreviewAdapter photoAdapter;

    /**
     * Set when an asynchronous text load starts and never cleared here, so a view created again
     * for this instance skips both the HTML mode and a second text load.
     */
    private boolean contentLoading;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_product_content, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        imagePreviewHelper = new ProductDetailUiHelper();
        webView = (WebView) view.findViewById(R.id.webview);
        richTextView = (RichTextView) view.findViewById(R.id.tv_new_content);
        gridView = (GridView) view.findViewById(R.id.content_grid_view);
        // 启动webview
        imagePreviewHelper.configureWebSettings(webView);
        webView.setBackgroundColor(Color.TRANSPARENT);
        richTextView.setOnRtImageClickListener(this);
        // 设置glide
        richTextView.setGlideRequestManager(Glide.with(this));
        // 图片适配器
        photoAdapter = new PhotoPreviewAdapter(getContext(), null, R.layout.item_info_photo, true, Glide.with(this));
        gridView.setFocusable(false);
        gridView.setOnItemClickListener(this);
        // HTML is used only when it is non-empty and no text load has started; the placeholder
        // mode needs at least one image URL.
        if (contentLoading || TextUtils.isEmpty(htmlContent)) {
            // 显示占位符文本或纯文本详情信息
            if (imageUrls != null && imageUrls.size() > 0) {
                // 加载占位符的文本信息
                if (!contentLoading) {
                    gridView.setVisibility(View.GONE);
                    // Clearing and loading are posted to the view's message queue, so they run on
                    // the UI thread after the current view setup returns.
                    richTextView.post(new Runnable() {
                        @Override
                        public void run() {
                            richTextView.clearAllViews();
                            loadContentAsync(placeholderContent, imageUrls);
                        }
                    });
                }
            } else {
                // 加载纯文本商品信息
                if (!contentLoading) {
                    richTextView.post(new Runnable() {
                        @Override
                        public void run() {
                            richTextView.clearAllViews();
                            loadContentAsync(mContent, imageUrls);
                        }
                    });
                }
                // The grid does not depend on the text load, so it is filled even when
                // contentLoading is already true.
                if (photoUrls != null && photoUrls.size() > 0) {
                    // 加载商品详情图片
                    gridView.setVisibility(View.VISIBLE);
                    photoAdapter.setItems(photoUrls);
                    gridView.setAdapter(photoAdapter);
                } else {
                    gridView.setVisibility(View.GONE);
                }
            }
        } else {
            // 显示富文本信息
            richTextView.setVisibility(View.GONE);
            gridView.setVisibility(View.GONE);
            loadRichHtml(htmlContent);
        }
    }

    /**
     * 加载html文本
     *
     * @param data html
     */
    private void loadRichHtml(String data) {
        DensityUtil screenSizeUtil = new DensityUtil();
        // Sizes are converted to pixels for the current screen: a 14dp base font, the full screen
        // width and a 15dp side margin, each written with a px unit for the CSS below.
        int fontSize = screenSizeUtil.dip2px(getActivity(), 14), width = screenSizeUtil.getScreenWidth(getActivity());
        String strWidth = width + "px;", margin = screenSizeUtil.dip2px(getActivity(), 15) + "px;";
        String strFont = fontSize + "px;";
        String strLineSpace = screenSizeUtil.dip2px(getContext(), 5) + "px";
        if (data.contains("font-size:")) {
            // Splitting with limit -1 keeps trailing empty pieces, so joining with the same key
            // rebuilds the string apart from the rewritten sizes; piece 0 lies before the first
            // key and is left alone.
            String[] segments = data.split("font-size:", -1);
            for (int i = 0; i < segments.length; i++) {
                if (i != 0) {
                    String segment = segments[i];
                    // Only the text before the first "px" after the key is parsed; a segment with
                    // no "px", or whose "px" lies past the end of the declaration, is left unchanged.
                    int pxIndex = segment.indexOf("px");
                    // The regex rejects text containing a semicolon, quote, angle bracket or
                    // closing brace, so a px from a later declaration or tag is not used. Example:
                    // where ScreenUtil.dip2px(14) returns 28, the piece "14px;color:red" becomes
                    // "28px;;color:red".
                    if (pxIndex != -1 && segment.substring(0, pxIndex).matches("[^;\"'<>}]*")) {
                        String sizeText = segment.substring(0, pxIndex);
                        int dpValue;
                        try {
                            // A non-integer size such as 14.5 throws here and falls back to the
                            // base font size computed above.
                            dpValue = ScreenUtil.dip2px(Integer.parseInt(sizeText.trim()));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            dpValue = fontSize;
                        }
                        // Rewritten in its own segment, so a converted value is not matched again.
                        segments[i] = dpValue + "px;" + segment.substring(pxIndex + 2);
                    }
                }
            }
            data = TextUtils.join("font-size:", segments);
        }
        try {
            Pattern p = Pattern.compile("<img");
            Matcher m = p.matcher(data);
            StringBuffer sb = new StringBuffer();
            boolean result = m.find();
            if (result) {
                Random random = new Random();
                while (result) {
                    int red = random.nextInt(256);
                    int green = random.nextInt(256);
                    int blue = random.nextInt(256);
                    // Each img tag gets its own random colour at 40% opacity as a background; the
                    // replacement text holds no $ or backslash, so appendReplacement copies it
                    // literally.
                    m.appendReplacement(sb, String.format("<img style=\"background-color:rgba(%d,%d,%d,0.4)\"", red, green, blue));
                    result = m.find();
                }
                m.appendTail(sb);
                data = sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        StringBuilder sb = new StringBuilder();
        sb.append("<!doctype html>").append("\n");
        sb.append("<div class=\"out\">");
        sb.append(data);
        // Images become blocks as wide as the screen and are shifted left by the margin,
        // cancelling the .out left padding: with a 1080px screen and 45px margin an image starts
        // 45px in, moves to 0 and ends at 1080.
        sb.append("<style>").append("*,html,div,p,img{border:0;margin:0;padding:0;}").append("body{")
                .append("\n").append("margin:0;padding:0;  overflow-x: hidden;\n" +
                "  font-size: ")
                .append(strFont).append("  line-height: 1.5;\n}").append("\n")
                .append("img{\n" +
                        "  display: block;\n" +
                        "  height: auto;\n" +
                        "  width: ").append(strWidth).append("  position: relative;\n" +
                "  right: ").append(margin).append("  margin:")
                .append(strLineSpace).append(" 0;")
                .append("}")
                .append(".out{padding: 0 ").append(margin).append(";width:100%;}")
                .append("p{width:100%}")
                .append("</style>");
        sb.append("</div>");
        data = sb.toString();
        LogUtil.i("jiao", " html " + data);
        // With a null base URL the page has no base for relative paths, so image sources in the
        // HTML need absolute URLs.
        webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
    }

    /**
     * 将富文本替换成xrichtext可识别的富文本
     */
    private void loadContentAsync(final String content, final List<String> images) {
        // The flag is raised before subscribing. Parts are produced on an io thread and handed to
        // the RichTextView on the main thread; onBackpressureBuffer queues them if the main thread
        // falls behind.
        contentLoading = true;
        subscription = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                emitContentParts(subscriber, content, images);
            }
        }).onBackpressureBuffer().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
            @Override
            public void onCompleted() {
            }

            // An error ends the stream; parts already added stay and nothing further is shown.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object o) {
                handleContentPart((String) o);
            }

            public void handleContentPart(String text) {
                // A part that is a single http or https URL becomes an image; everything else,
                // including a text part that only quotes a link, is text.
                if (text.trim().matches("https?://\\S+")) {
                    // Each part is appended at the current end, so the view shows parts in
                    // emission order.
                    richTextView.addImageAtIndex(richTextView.getLastIndex(), text);
                } else {
                    richTextView.addTextAtIndex(richTextView.getLastIndex(), text);
                }
            }
        });
    }

    /**
     * 发射商品信息
     */
    private void emitContentParts(Subscriber<? super String> subscriber, String content, List<String> images) {
        try {
            int imageIndex = 0;
            List<String> parts = ContentSplitUtil.splitContent(content);
            for (int i = 0; i < parts.size(); i++) {
                LogUtil.d("text5" + parts.get(i));
                // Example: the part "<img_0_640_480>" splits into four pieces and, with first
                // image URL u, is emitted as u + "_640_480", which handleContentPart then treats
                // as an image. The second piece is ignored; URLs are taken in marker order, and
                // markers of another shape or beyond the list are dropped.
                if (parts.get(i).contains("<img_")) {
                    String[] str = parts.get(i).split("_");
                    if (str.length == 4 && imageIndex < images.size()) {
                        String text = images.get(imageIndex) + "_" + str[2] + "_" + str[3].replace(">", "");
                        imageIndex++;
                        LogUtil.d("text6" + text);
                        subscriber.onNext(text);
                    }
                } else {
                    subscriber.onNext(parts.get(i));
                }
            }
            // onCompleted is sent only after every part went through without an exception; an
            // exception goes to onError instead.
            subscriber.onCompleted();
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
    }

    @Override
    public void onRichTextImageClick(ArrayList<String> urlList, String mUrl) {
        // The first entry equal to the clicked URL gives the preview's start position; if none
        // matches, no preview opens.
        for (int i = 0; i < urlList.size(); i++) {
            if (urlList.get(i).equals(mUrl)) {
                // 预览图片
                imagePreviewHelper.openImagePreview(getActivity(), urlList, i);
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
        // The WebView is emptied and detached from its parent before destroy() is called, and the
        // field is nulled so no later call reaches the destroyed instance.
        if (webView != null) {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
    }

    /**
     * These setters only store values; onViewCreated reads them, so they must be called before the
     * view is created to take effect.
     */
    public void setContent(String mContent) {
        this.mContent = mContent;
    }

    public void setHtmlContent(String htmlContent) {
        this.htmlContent = htmlContent;
    }

    public void setPlaceholderContent(String placeholderContent) {
        this.placeholderContent = placeholderContent;
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public void setPhotoUrls(List<String> photoUrls) {
        this.photoUrls = photoUrls;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast needs the adapter's items to be an ArrayList; the preview opens at the tapped
        // grid position.
        imagePreviewHelper.openImagePreview(getActivity(), (ArrayList<String>) photoAdapter.getItems(), position);
    }
}
