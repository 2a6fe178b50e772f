/*
 * Turns JSON response bodies from an HttpRequest into model objects and hands them to a
 * StateListener. The constructor builds the HttpRequest with this handler as its callback.
 * onResponse checks the body's top-level "state" flag and then picks a parser by the requestCode
 * given at construction. Each parser falls back to empty lists or null, swallows parse exceptions,
 * and then calls onRangeChanged once, packing its results into that callback's four object slots
 * and four int slots. Failed states, malformed bodies and transport errors go to onItemUpdated
 * instead. The inherited defaultInt and defaultObject are passed through, and defaultInt also
 * switches optional parts of some parsers.
 */
package app.net.response;

import android.util.Log;

import app.network.HttpRequest;
import app.network.LocalStrings;
import app.network.StateListener;

import app.util.SizeFormatter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.my.onichat.R;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.solnobex.android.asmr.bean.BannerInfo;
import com.solnobex.android.asmr.bean.CategoryListInfo;
import com.solnobex.android.asmr.bean.CommentInfo;
import com.solnobex.android.asmr.bean.HomeIcons;
import com.solnobex.android.asmr.bean.MediaInfo;
import com.solnobex.android.asmr.bean.ShareInfo;
import com.solnobex.android.asmr.bean.TagInfo;
import com.solnobex.android.asmr.bean.TopControlInfo;
import com.solnobex.android.asmr.bean.UserInfo;
import com.dratavan.xchat_android_library.utils.log.LogUtil;

import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * requestCode, listener, url and request are inherited fields that the constructor assigns;
 * defaultInt and defaultObject are also inherited and are only read here.
 */
public class ApiResponseHandler extends BaseResponseHandler {

    /**
     * Gson is used only for the banner and icon lists, which map straight onto bean classes
     * through a TypeToken; every other list is parsed item by item with org.json.
     */
    private Gson gson;

    public ApiResponseHandler(StateListener listener, String url, int requestCode) {
        this.requestCode = requestCode;
        this.listener = listener;
        this.url = url;
        // The request is built after requestCode and listener are assigned and receives this
        // handler as its callback, so both fields are set before any response can reach onResponse
        // or onError.
        this.request = new HttpRequest(url, this);
        gson = new Gson();
    }



    /**
     * Receives the already-unwrapped data object, reads its "relation" int and nested "video"
     * object, and passes relation in the first int slot.
     */
    private void parseVideo(JSONObject videoJson) {
        MediaInfo video = null;
        int relation = 0;
        try{
            // If onResponse passed a null data object, this line throws inside the try, so the
            // listener still gets a null video and relation 0.
            relation = videoJson.optInt("relation", 0);
            JSONObject videoJo = videoJson.optJSONObject("video");
            if(videoJo != null) {
                // only published once parsing succeeded
                MediaInfo parsed = new MediaInfo();
                parsed.parseInfo(videoJo);
                video = parsed;
            }
        }catch (Exception e) {

        }

        listener.onRangeChanged(video, null, null, null, requestCode, relation, defaultInt, defaultInt);
    }

    /**
     * Builds three author lists from data.authorHot, data.authorAll and data.authorOther and
     * delivers them in that order in the first three object slots.
     */
    private void parseAuthorLists(JSONObject data) {

        List<UserInfo> hotUsers = new ArrayList<>();
        List<UserInfo> lastestUsers = new ArrayList<>();
        List<UserInfo> otherUsers = new ArrayList<>();

        JSONObject jsonObject = data.optJSONObject("data");
        if(jsonObject != null) {
            // optString returns a nested array's JSON text as well as a plain string value, so
            // each field parses whether the server sends an array or a string holding JSON; a
            // missing key gives "" and that list stays empty.
            String hotUserStr = jsonObject.optString("authorHot", "");
            String newUserStr = jsonObject.optString("authorAll", "");
            String otherUserStr = jsonObject.optString("authorOther", "");

            // One try covers all three lists. An exception in the hot list skips the other two,
            // while entries already added are kept and still delivered.
            try {
                if (!StringUtils.isEmpty(hotUserStr)) {
                    JSONArray array = new JSONArray(hotUserStr);
                    for (int i = 0, size = array.length(); i < size; i++) {
                        UserInfo user = new UserInfo();
                        user.parseInfo(array.getJSONObject(i));
                        hotUsers.add(user);
                    }
                }

              if(!StringUtils.isEmpty(newUserStr))
              {
                  JSONArray array = new JSONArray(newUserStr);
                  for(int i = 0,size=array.length(); i<size; i++)
                  {
                      UserInfo user = new UserInfo();
                      user.parseInfo(array.getJSONObject(i));
                      lastestUsers.add(user);
                  }
              }

              if (!StringUtils.isEmpty(otherUserStr))
              {
                  JSONArray array = new JSONArray(otherUserStr);
                  for (int i = 0, size = array.length(); i < size; i++)
                  {
                      UserInfo user = new UserInfo();
                      user.parseInfo(array.getJSONObject(i));
                      otherUsers.add(user);
                  }
              }
            }catch (Exception e) {

            }
        }

        listener.onRangeChanged(hotUsers, lastestUsers, otherUsers, null, requestCode, defaultInt, defaultInt, defaultInt);


    }

    /**
     * Reads the banners and the module toggles directly from the top-level body, not from a "data"
     * object.
     */
    private void parseTopControl(JSONObject data)
    {
        List<BannerInfo> banners=new ArrayList<>();
        try
        {
            String str = data.optString("banners");
            // If Gson throws, banners keeps the empty list created above.
            banners = gson.fromJson(str, new TypeToken<List<BannerInfo>>()
            {
            }.getType());
        }
        catch (Exception e)
        {

        }

        TopControlInfo topControlInfo = new TopControlInfo();
        topControlInfo.setAudio(data.optInt("audio", 0));
        topControlInfo.setBroadcast(data.optInt("broadcast", 0));
        // The player toggle is read from the "author" key.
        topControlInfo.setPlayer(data.optInt("author", 0));
        topControlInfo.setRank(data.optInt("rank", 0));
        topControlInfo.setVideo(data.optInt("video", 0));
        // showCall goes in the first int slot, where most other parsers pass defaultInt.
        listener.onRangeChanged(banners, topControlInfo, null, null, requestCode, data.optInt("showCall", 0), defaultInt, defaultInt);
    }


    /**
     * Parses data.list into media items. A missing data or list yields an empty list, and a bad
     * item stops the loop but keeps the items before it.
     */
    private void parseMediaList(JSONObject data) {
        List<MediaInfo> media = new ArrayList<>();

        try {
            JSONObject dataObj = data.optJSONObject("data");
            if(dataObj != null) {
                JSONArray mediaArray = dataObj.optJSONArray("list");
                if(mediaArray != null) {
                    for(int i = 0, len = mediaArray.length(); i < len; i++) {
                        MediaInfo mediaInfo = new MediaInfo();
                        mediaInfo.parseInfo(mediaArray.getJSONObject(i));
                        media.add(mediaInfo);
                    }
                }
            }
        }catch (Exception e) {

        }

        listener.onRangeChanged(media, null, null, null, requestCode, defaultInt, defaultInt, defaultInt);
    }

    /**
     * Receives the already-unwrapped data object, which is null when the body has no "data"
     * object; in that case an empty list is delivered.
     */
    private void parseCategories(JSONObject data) {

        List<CategoryListInfo> listInfos = new ArrayList<>();

        if(data != null) {
            try {
                String dataStr = data.optString("categorys", "");
                if(!StringUtils.isEmpty(dataStr)) {
                    JSONArray jsonArray = new JSONArray(dataStr);
                    for (int i = 0, size = jsonArray.length(); i < size; i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        CategoryListInfo categoryListInfo = new CategoryListInfo();
                        categoryListInfo.parseInfo(jsonObject);
                        // A category is kept only if it has at least one media item and its type
                        // is 1 or 2. For example, a type 3 category, or a type 1 category with an
                        // empty media list, is dropped.
                        if (categoryListInfo.getMediaInfoList().size() > 0 && (categoryListInfo.getType() == 1 || categoryListInfo.getType() == 2)) {
                            listInfos.add(categoryListInfo);
                        }
                    }
                }
            } catch (Exception e) {
            }
        }

        LogUtil.log(listInfos.size() + "----------");

        listener.onRangeChanged(listInfos, null, null, null, requestCode, defaultInt, defaultInt, defaultInt);
    }

    /**
     * Delivers the comment from data.comment, or null, with the body's top-level "result" in the
     * second int slot.
     */
    private void parseComment(JSONObject data) {
        CommentInfo commentInfo = null;

        try {
            JSONObject dataJo = data.optJSONObject("data");
            if(dataJo != null) {
                JSONObject commentJo = dataJo.optJSONObject("comment");
                if(commentJo != null) {
                    commentInfo = new CommentInfo();
                    commentInfo.parseInfo(commentJo);
                }
            }
        }catch (Exception e) {

        }

        // result is read outside the try, so it is delivered even when comment parsing fails;
        // optInt falls back to 0.
        listener.onRangeChanged(commentInfo, null, null, null, requestCode, defaultInt, data.optInt("result", 0), defaultInt);
    }

    private void parseCommentDetail(JSONObject data) {

        List<CommentInfo> comments = new ArrayList<>();
        MediaInfo video = null;
        UserInfo userInfo = null;
        try{
            JSONObject dataJo = data.optJSONObject("data");
            if(dataJo != null) {
                String commentContent = dataJo.optString("comments", "");
                if(!StringUtils.isEmpty(commentContent)) {
                    JSONArray commentJo = new JSONArray(commentContent);
                    for(int i = 0, len = commentJo.length(); i < len; i++) {
                        CommentInfo comment = new CommentInfo();
                        comment.parseInfo(commentJo.getJSONObject(i));
                        comments.add(comment);
                    }
                }

                // The video and author sections are parsed only when the inherited defaultInt is
                // 1. Otherwise the second and third object slots stay null and only the comments
                // are delivered.
                if(defaultInt == 1) {
                    if(dataJo.optJSONObject("video") != null) {
                        video = new MediaInfo();
                        video.parseInfo(dataJo.optJSONObject("video"));
                    }

                    if(dataJo.optJSONObject("user") != null) {
                        userInfo = new UserInfo();
                        userInfo.parseInfo(dataJo.optJSONObject("user"));
                        // The follow state comes from data's own "relation" field, not from the
                        // user object. It is applied after parseInfo, so it replaces any follow
                        // value parseInfo set.
                        userInfo.setIsFollow(dataJo.optInt("relation", 0));
                    }
                }
            }
        }catch (Exception e) {

        }

        listener.onRangeChanged(comments, video, userInfo, null, requestCode, defaultInt, defaultInt, defaultInt);
    }

/**
 * Maps the top-level "icons" field onto HomeIcons beans with Gson.
 */
private void parseIcons(JSONObject jsonObject) {

        List<HomeIcons> icons = null;
        String s = "";
        try {
                s = jsonObject.optString("icons");
                icons = gson.fromJson(s , new TypeToken<List<HomeIcons>>(){}.getType());
        } catch (Exception e) {

        }

        // Gson returns null for an empty string, which is what optString gives for a missing key,
        // and icons also stays null if parsing throws. In either case the listener gets an empty
        // list.
        if (icons == null) {
            icons = new ArrayList<>();
        }
        listener.onRangeChanged(icons, null, null, null, requestCode, defaultInt, defaultInt, defaultInt);

    }

    /**
     * Shared by seven request codes. Parses data.videos and reads the author's videoNum from
     * data.author, which goes in the second object slot as a boxed Integer.
     */
    private void parseVideos(JSONObject jsonObject) {
        List<MediaInfo> videos = new ArrayList<>();
        int collect = 0;
        Integer videoNum = 0;
        try {
            JSONObject dataJson = jsonObject.optJSONObject("data");
            if (dataJson != null) {
                JSONArray array = dataJson.optJSONArray("videos");
                // collect is read only when defaultInt is 1 and is delivered in the second int
                // slot; otherwise it stays 0.
                if (defaultInt == 1) {
                    collect = dataJson.optInt("collect", 0);
                }
                if (array != null) {
                    for (int i = 0, size = array.length(); i < size; i++) {
                        MediaInfo video = new MediaInfo();
                        video.parseInfo(array.getJSONObject(i));
                        videos.add(video);
                    }
                }
                if (dataJson.has("author")) {
                    JSONObject authorObject = dataJson.getJSONObject("author");
                    if (authorObject != null) {
                        // getInt throws when videoNum is missing or not numeric, and getJSONObject
                        // throws when author is not an object. The catch then keeps the videos
                        // already parsed, and videoNum stays 0.
                        videoNum = authorObject.getInt("videoNum");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        listener.onRangeChanged(videos, videoNum, null, null, requestCode, defaultInt, collect, defaultInt);
    }

    /**
     * Parses data.share into a ShareInfo, or null, and passes the inherited defaultObject back in
     * the second object slot.
     */
    private void parseShare(JSONObject jsonObject) {
        ShareInfo share = null;
        try {
            JSONObject dataJson = jsonObject.optJSONObject("data");
            if (dataJson != null) {
                JSONObject shareJson = dataJson.optJSONObject("share");
                if (shareJson != null) {
                    share = new ShareInfo();
                    share.parseInfo(shareJson);
                }
            }
        } catch (Exception e) {

        }

        listener.onRangeChanged(share, defaultObject, null, null, requestCode, defaultInt, defaultInt, defaultInt);
    }

    /**
     * Receives the unwrapped data object and delivers two lists: tags that start with a fixed
     * entry followed by the author's tags, and the videos from data.videos.
     */
    private void parseTagsAndVideos(JSONObject data) {
        List<TagInfo> tagInfos = new ArrayList<>();
        List<MediaInfo> mediaInfos = new ArrayList<>();
        try {
            // The fixed tag has id 0 and a name taken from string resources. It is added before
            // the null check on data, so it is present even when data is null.
            TagInfo tagInfo = new TagInfo();
            tagInfo.setTagId(0L);
            tagInfo.setTagName(AppContextHolder.getContext().getString(R.string.md5_a8b0c20416853bda54120bf19477ad11));
            tagInfos.add(tagInfo);
            if(data != null) {
                JSONObject userJo = data.optJSONObject("author");
                if(userJo != null) {
                    UserInfo user = new UserInfo();
                    user.parseInfo(userJo);

                    // The author's tags come from the "tagListString" field and are parsed as a
                    // JSON array of tag objects.
                    String tagsString = userJo.optString("tagListString", "");
                    if(!StringUtils.isEmpty(tagsString)) {
                        JSONArray tagsJason = new JSONArray(tagsString);
                        for(int i = 0, len = tagsJason.length(); i < len; i++) {
                            TagInfo tag = new TagInfo();
                            tag.parseInfo(tagsJason.getJSONObject(i));
                            tagInfos.add(tag);
                        }
                    }
                }

                // The videos sit directly under data, next to author. An exception in the tags
                // loop skips this block, leaving the video list empty.
                JSONArray mediaJo = data.optJSONArray("videos");
                if(mediaJo != null) {
                    for(int j = 0, len = mediaJo.length(); j < len; j++) {
                        MediaInfo mediaInfo = new MediaInfo();
                        mediaInfo.parseInfo(mediaJo.getJSONObject(j));
                        mediaInfos.add(mediaInfo);
                    }
                }
            }
        }catch (Exception e) {

        }

        listener.onRangeChanged(tagInfos, mediaInfos, null, null, requestCode, defaultInt, defaultInt, defaultInt);
    }

    /**
     * Parses data.videosPay into media items; a missing data or array gives an empty list.
     */
    private void parsePaidVideos(JSONObject data) {
        List<MediaInfo> mediaInfos = new ArrayList<>();
        try {
            JSONObject dataJo = data.optJSONObject("data");
            if(dataJo != null) {
                JSONArray paidJa = dataJo.optJSONArray("videosPay");
                if (paidJa != null) {
                    for (int i = 0, len = paidJa.length(); i < len; i++) {
                        MediaInfo mediaInfo = new MediaInfo();
                        mediaInfo.parseInfo(paidJa.getJSONObject(i));
                        mediaInfos.add(mediaInfo);
                    }
                }
            }
        }catch (Exception e) {

        }

        listener.onRangeChanged(mediaInfos, null, null, null, requestCode, defaultInt, defaultInt, defaultInt);
    }

    /**
     * Logs the request code with the raw body, then dispatches on requestCode when the body's
     * "state" is true.
     */
    @Override
    public void onResponse(String s) {
        LogUtil.logWithTag("返回数据", requestCode + (s == null ? "" : s));
        try {
            // A null or malformed body, or a body without a boolean "state", throws here or on the
            // next line and is reported through the catch below.
            JSONObject jsonObject = new JSONObject(s);
            if (jsonObject.getBoolean("state")) {
                // A requestCode that matches no case produces no listener call at all.
                switch (requestCode) {
                    case 1301:
                        parseShare(jsonObject);
                        break;
                    case 1100:
                    case 1101:
                    case 1105:
                    case 1108:
                    case 1605:
                    case 2003:
                    case 2005:
                        parseVideos(jsonObject);
                        break;
                    case 2007:
                        parseIcons(jsonObject);
                        break;
                    case 2001:                //顶部控制接口
                        parseTopControl(jsonObject);
                        break;
                    case 1114:
                        parseComment(jsonObject);
                        break;
                    case 1111:
                    case 1112:
                        // Codes that only need a confirmation pass the server's "msg" text, or ""
                        // when it is absent.
                        listener.onRangeChanged(jsonObject.optString("msg", ""), null, null, null, requestCode, defaultInt, defaultInt, defaultInt);
                        break;
                    case 2002:
                        parseMediaList(jsonObject);
                        break;
                    case 1110:
                        // These cases unwrap "data" before calling the parser; the other parsers
                        // take the whole body and look up "data" themselves.
                        parseTagsAndVideos(jsonObject.optJSONObject("data"));
                        break;
                    case 1102:
                    case 1103:
                        // Codes with no payload echo the inherited defaultObject in the first
                        // object slot.
                        listener.onRangeChanged(defaultObject, null, null, null, requestCode, defaultInt, defaultInt, defaultInt);
                        break;
                    case 1106:
                        parseAuthorLists(jsonObject);
                        break;
                    case 2000:          //分类列表
                        parseCategories(jsonObject.optJSONObject("data"));
                        break;

                    case 1107:
                        parsePaidVideos(jsonObject);
                        break;

                    case 1104:
                    case 2004:
                        listener.onRangeChanged(defaultObject, null, null, null, requestCode, defaultInt, defaultInt, defaultInt);
                        break;
                    case 1113:
                        parseCommentDetail(jsonObject);
                        break;
                    case 1115:

                        listener.onRangeChanged(jsonObject.optString("msg", ""), null, null, null, requestCode, defaultInt, defaultInt, defaultInt);
                        break;
                    case 1116:
                    case 1117:
                        listener.onRangeChanged(jsonObject.optString("msg", ""), null, null, null, requestCode, defaultInt, defaultInt, defaultInt);
                        break;
                    case 1118:
                        parseVideo(jsonObject.optJSONObject("data"));
                        break;
                }
            } else {
                // When state is false, the server's msg, its data field as text and its result
                // code go to onItemUpdated, and the two trailing ints are 0.
                listener.onItemUpdated(jsonObject.optString("msg", ""), jsonObject.optString("data"), jsonObject.optInt("result", 0), requestCode, 0, 0);
            }
        } catch (Exception e) {
            // Parse errors land here, and so does any exception thrown by a listener callback
            // inside the try. The listener then gets LocalStrings.secondaryText as both message
            // and data, with result 0.
            Log.v("返回错误", SizeFormatter.describeError(e, -1));
            listener.onItemUpdated(LocalStrings.secondaryText, LocalStrings.secondaryText, 0, requestCode, 0, 0);
        }
    }

    /**
     * Transport errors run the base handler's onError first, then pass the error text as both
     * message and data, with result 0.
     */
    @Override
    public void onError(String e) {
        super.onError(e);
        listener.onItemUpdated(e, e, 0, requestCode, 0, 0);
    }
}
