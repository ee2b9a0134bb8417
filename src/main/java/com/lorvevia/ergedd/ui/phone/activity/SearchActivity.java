/*
 * Runs the phone search screen for either videos or audio. The intent extra or a deep-link URL
 * picks the mode, and the mode decides the adapter, the stored history list, the hot-keyword
 * request and the event names. Before any results arrive, the screen shows locally saved history
 * chips and a server-fetched hot-keyword panel. Tapping a chip, the right action or the keyboard
 * search key all lead to performSearch, which saves history and sends a paged request whose
 * response either replaces or appends adapter data. Scrolling near the end requests the next page,
 * and searchGeneration drops responses that belong to an older query.
 */
package com.lorvevia.ergedd.ui.phone.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mzule.activityrouter.router.Routers;
import com.lorvevia.ergedd.R;
import com.lorvevia.ergedd.AppSettings;
import com.lorvevia.ergedd.api.ServerApi;
import com.lorvevia.ergedd.event.BackPressEvent;
import com.lorvevia.ergedd.helper.FeedbackCounter;
import com.lorvevia.ergedd.helper.JsonParser;
import com.lorvevia.ergedd.data.APIError;
import com.lorvevia.ergedd.util.AppInfo;
import com.lorvevia.ergedd.util.AppUtils;
import com.lorvevia.ergedd.util.EventTracker;
import com.lorvevia.ergedd.util.JsonUtils;
import com.lorvevia.ergedd.model.RemoteKeywordsModel;
import com.lorvevia.ergedd.model.audio.AudioModel;
import com.lorvevia.ergedd.model.audio.parse.AudioBootModel;
import com.lorvevia.ergedd.model.video.VideoModel;
import com.lorvevia.ergedd.model.video.parse.VideosBootModel;
import com.lorvevia.ergedd.ui.base.BaseActivity;
import com.lorvevia.ergedd.ui.base.BaseVideoAdapter;
import com.lorvevia.ergedd.ui.phone.adapter.AudioSearchAdapter;
import com.lorvevia.ergedd.ui.phone.adapter.DownloadAdapter;
import com.lorvevia.ergedd.view.ReflowContainerView;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity {

    private View historyView;
    private View hotSearchView;
    private ReflowContainerView localHistoryContainer;
    private ReflowContainerView hotHistoryContainer;
    private LayoutInflater inflater;
    private ImageView cleanAllButton;
    private EditText searchInput;
    private BaseVideoAdapter adapter;
    private LinearLayoutManager layoutManager;
    private RecyclerView songsList;
    private ImageView refreshButton;
    private View notFoundView;
    private TextView refreshOtherButton;
    private RotateAnimation refreshAnimation;

    /**
     * Set true only in showResults. While it is true, back returns to the history panels instead
     * of closing the screen.
     */
    private Boolean hasResults = false;
    /**
     * Default contents. refreshHistory replaces this array with the split stored history before
     * reading it, so these values are never shown.
     */
    private String[] historyKeywords = {"Welcome", "ok", "i known", "IT工程师", "恋爱ing", "挣钱ing", "努力ing", "I thick i can"};
    private List<String> hotKeywords;
    /**
     * Offset for the hot-keyword requests. It grows by 15 each time a response reaches the success
     * callback, even if parsing then fails, so each refresh asks the server for the next batch.
     */
    private int pageOffset;
    /**
     * Written only by updateNetworkState. While it is true, performSearch sends nothing, and the
     * clear paths keep the history panels hidden.
     */
    private boolean networkError;
    private ImageView networkErrorImage;
    /**
     * Together with loading, this gates the scroll-triggered page requests. It is reset to false
     * when a new search starts from a chip or the right action.
     */
    private boolean noMoreData = false;
    private boolean loading = false;
    /**
     * Bumped when a new search starts from a chip or the right action. Each request captures the
     * value, and its callback ignores the response if the value has changed since.
     */
    private int searchGeneration;
    /**
     * Count of videos the server has returned for the current query, counted before filtering. It
     * is used as the next page's offset.
     */
    private int videoServerOffset;
    private boolean audioMode;

    /**
     * The extra value is compared against a fixed literal in setupRecyclerView. Any other value,
     * or none, gives video mode unless a deep link overrides it.
     */
    public static void start(Context c, String videoOrAudio) {
        Intent starter = new Intent(c, SearchActivity.class);
        starter.putExtra("PARAMS_VIDEO_OR_AUDIO", videoOrAudio);
        c.startActivity(starter);
    }

    private ProgressBar networkErrorProgress;

    /**
     * Finishes the screen directly, without the step in onBackPressed that first returns from
     * results to the history panels.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(BackPressEvent event) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_search);
        a.a.a.c_2.a().a(this);
        // Views must be bound first, because setupRecyclerView writes to searchInput and the
        // history views straight away.
        initViews();
        setupRecyclerView();
        setupListeners();

        // Posted 100 ms later, not called directly, so the keyboard request runs after onCreate
        // has returned.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                SearchActivity.this.showKeyboard();
            }
        }, 100);
        // Checked here and again by performSearch before each search.
        updateNetworkState();

        // Uses the mode-specific name, which is why this runs only after setupRecyclerView has
        // resolved audioMode.
        EventTracker.trackPage(getSearchEventName());
        EventTracker.trackEvent(getSearchEventName(), "view");
    }

    private String videoSearchEvent = "video.search";
    private String audioSearchEvent = "audio.search";

    private void initViews() {
        historyView = findViewById(R.id.search_histotry);
        hotSearchView = findViewById(R.id.search_hot_search);
        localHistoryContainer = (ReflowContainerView) findViewById(R.id.local_history_record);
        hotHistoryContainer = (ReflowContainerView) findViewById(R.id.hot_history_record);
        cleanAllButton = (ImageView) findViewById(R.id.search_clean_all);
        searchInput = (EditText) findViewById(R.id.search_song_name);
        songsList = (RecyclerView) findViewById(R.id.search_songs_list);
        refreshButton = (ImageView) findViewById(R.id.search_refresh_song);
        notFoundView = findViewById(R.id.search_not_found);
        refreshOtherButton = (TextView) findViewById(R.id.search_refresh_other);
        networkErrorImage = (ImageView) findViewById(R.id.img_network_error_default);
        networkErrorProgress = (ProgressBar) findViewById(R.id.pbar_network_error_loading);
    }

    private void setupRecyclerView() {
        inflater = LayoutInflater.from(this);
        // Only the exact extra value "音频" selects audio mode here.
        audioMode = "音频".equals(getIntent().getStringExtra("PARAMS_VIDEO_OR_AUDIO"));
        // deal with url
        String url = getIntent().getStringExtra(Routers.KEY_RAW_URL);
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith("ergedd://search/video")) {
                audioMode = false;
            } else if (url.startsWith("ergedd://search/audio")) {
                audioMode = true;
            }
            String keyword = getIntent().getStringExtra("keyword");
            if (!TextUtils.isEmpty(keyword)) {
                searchInput.setText(keyword);
            }
        }
        // Both calls branch on audioMode, so they must follow the mode resolution above.
        loadHotKeywords();
        refreshHistory();
        if (audioMode) {
            AudioSearchAdapter adp = new AudioSearchAdapter(context);
            adp.setEventName(getResultEventName());
            adapter = adp;
            searchInput.setHint(R.string.search_audio_input_hint);
        }
        // Reached when the mode is video, so every mode leaves a non-null adapter.
        if (adapter == null) {
            BaseVideoAdapter downloadAdapter = new DownloadAdapter(context, 0);
            downloadAdapter.setEventName(getResultEventName());
            downloadAdapter.setDisplayType(2);
            adapter = downloadAdapter;
            searchInput.setHint(R.string.search_video_input_hint);
        }

        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        songsList.setLayoutManager(layoutManager);
        songsList.setVisibility(View.GONE);
        songsList.setAdapter(adapter);
        // Starts a search at once when a deep link pre-filled a keyword. The adapter has just been
        // attached, so the callback can read its item count.
        if (!TextUtils.isEmpty(searchInput.getText().toString())) {
            performSearch();
        }

        // Spins the refresh icon around its own center, one turn per 1000 ms, repeating. The
        // refresh buttons start it, and showHotKeywords or showKeywordsError clear it.
        refreshAnimation = new RotateAnimation(0f, 360f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        refreshAnimation.setDuration(1000);
        refreshAnimation.setInterpolator(new LinearInterpolator());
        refreshAnimation.setRepeatCount(Integer.MAX_VALUE);

        if (audioMode) {
            FeedbackCounter.increase(context, "PHONE_SEARCH_AUDIO_DISPLAY_COUNTS");
        } else {
            FeedbackCounter.increase(context, "PHONE_SEARCH_VIDEO_DISPLAY_COUNTS");
        }

        songsList.a(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // No paging until the first page of results has filled the adapter.
                if(adapter.getItemCount() ==0){
                    return;
                }
                int lastPosition = layoutManager.m();
                int totalItem = layoutManager.D();
                //滚动到最后之前的1个无论是否能显示出来也强制加载
                if(!noMoreData && !loading && lastPosition >= totalItem - 2 && dy > 0) {
                    performSearch();
                }
            }
        });

    }

    private void refreshHistory() {
        String localhistoryStr;
        if (audioMode) {
            localhistoryStr = AppSettings.getInstance(context).getAudioSearchHistory();
        } else {
            localhistoryStr = AppSettings.getInstance(context).getVideoSearchHistory();
        }

        // A missing history hides the panel. Otherwise a stored string like "a--b--c--" splits
        // into a, b, c (Java drops the trailing empty piece), and the reverse loop adds the chips
        // as c, b, a, newest first.
        if (localhistoryStr == null) {
            historyView.setVisibility(View.GONE);
        } else {
            historyKeywords = localhistoryStr.split("--");
            localHistoryContainer.removeAllViews();
            for (int i = historyKeywords.length - 1; i >= 0; i--) {
                View v = createKeywordView(historyKeywords[i], "latest.keyword.click");
                localHistoryContainer.addView(v);
            }
        }
    }

    private void updateNetworkState() {
        // When offline, the history and hot panels are hidden as well, so only the error image
        // shows.
        if (AppUtils.isNetworkDisconnected(context)) {
            networkErrorImage.setVisibility(View.VISIBLE);
            networkError = true;

            historyView.setVisibility(View.GONE);
            hotSearchView.setVisibility(View.GONE);

        } else {
            networkErrorImage.setVisibility(View.GONE);
            networkError = false;
        }
    }

    private void loadHotKeywords() {
        if (!audioMode) {
            requestVideoKeywords();
        } else {
            requestAudioKeywords();
        }
    }

    private void requestAudioKeywords() {
        // Asks for 15 keywords starting at pageOffset. Request failures and parse failures both
        // end in keywordErrorListener.
        ServerApi.requestRecommendAudioKeywords(pageOffset, 15, new com.android.volley.j.b_2<String>() {
            @Override
            public void a(String s) {
                try {
                    pageOffset += 15;
                    hotKeywords = JsonParser.parse(s, RemoteKeywordsModel.class).getRecord().getKeywords();
                    // Rebuilds the hot chips from the parsed list. If the list is null, the loop
                    // in showHotKeywords throws, and the catch sends that to the error listener.
                    showHotKeywords();
                } catch (Exception e) {
                    e.printStackTrace();
                    keywordErrorListener.a(new com.android.volley.b.f(e));
                }
            }
        }, keywordErrorListener);
    }

    private void requestVideoKeywords() {
        ServerApi.RequestRecommendVideoKeywords(pageOffset, 15, new com.android.volley.j.b_2<String>() {
            @Override
            public void a(String s) {
                try {
                    pageOffset += 15;
                    hotKeywords = JsonParser.parse(s, RemoteKeywordsModel.class).getRecord().getKeywords();
                    showHotKeywords();
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        // Unlike the audio variant, this wraps the raw response bytes into the
                        // error before passing it on. The nested try keeps an encoding failure
                        // from escaping the callback.
                        keywordErrorListener.a(new com.android.volley.b.f(new com.android.volley.g(s.getBytes("utf-8"), 0l), e));
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }

            }
        }, keywordErrorListener);
    }

    private void performSearch() {
        hideKeyboard();
        updateNetworkState();
        String searchStr = searchInput.getText().toString();
        // The exact text "console" opens ConsoleActivity instead of searching, and it is neither
        // saved to history nor counted.
        if (searchStr.equals("console")) {
            startActivity(new Intent(this,ConsoleActivity.class));
        } else if(searchStr.contains("%")){
            Toast.makeText(this, "请勿输入特殊字符", Toast.LENGTH_SHORT).show();
        } else if (!TextUtils.isEmpty(searchStr) && !networkError) {

            // The keyword is saved before the request, so it stays in history even if the search
            // then fails or finds nothing.
            saveHistory(searchStr);

            if (audioMode) {
                searchAudios(searchStr);
            } else {
                searchVideos(searchStr);
            }

            if (audioMode) {
                FeedbackCounter.increase(context, "PHONE_SEARCH_AUDIO_SEARCH_COUNTS");
            } else {
                FeedbackCounter.increase(context, "PHONE_SEARCH_VIDEO_SEARCH_COUNTS");
            }
        }
    }

    private void searchAudios(String searchStr) {
        loading = true;
        final int generation = searchGeneration;
        // The current item count serves as the server offset. No filtering happens in audio mode,
        // so the count matches what the server has returned.
        ServerApi.requestAudiosByKeyWord(searchStr, adapter.getItemCount(), 20, new com.android.volley.j.b_2<String>() {
            @Override
            public void a(String s) {
                if (generation != searchGeneration) {
                    return;
                }
                try {
                    loading = false;
                    List<AudioModel> audios = JsonParser.parse(s, AudioBootModel.class).getRecord().getAudios();
                    // A page shorter than 20 is treated as the last one. For example, 13 audios
                    // set noMoreData, so scrolling stops requesting more.
                    if (audios == null || audios.isEmpty() || audios.size() < 20) {
                        noMoreData = true;
                    }
                    // An empty adapter means this is the first page, which replaces the list.
                    // Later pages are appended.
                    if(adapter.getItemCount() == 0){
                        showResults(audios);
                    }else {
                        appendResults(audios);
                    }
                }catch(Exception e){
                    // Parse failures, and the exception showResults throws for an empty first
                    // page, both end in the shared error listener, which shows the not-found view.
                    audioErrorListener.a(new com.android.volley.b.f(e));
                }
            }
        }, audioErrorListener);
    }

    private void searchVideos(final String searchStr) {
        // Captured at request time. It is the switch between replacing and appending when the
        // response arrives; the server offset counts items received before filtering.
        final int itemCount = adapter.getItemCount();
        // A new search (empty adapter) always starts at 0, whatever offset the previous query
        // reached.
        final int offset = itemCount == 0 ? 0 : videoServerOffset;
        final int generation = searchGeneration;
        loading = true;
        ServerApi.requestVideosByKeyword(searchStr, offset, 20, new com.android.volley.j.b_2<String>() {
            @Override
            public void a(String s) {
                if (generation != searchGeneration) {
                    return;
                }
                try {
                    loading = false;
                    List<VideoModel> videos = JsonParser.parse(s, VideosBootModel.class).getRecord().getVideos();
                    // Advances by the unfiltered count. For example, from offset 0 with 20 videos
                    // returned, of which 3 are flagged, the adapter gains 17 but the next request
                    // uses offset 20.
                    videoServerOffset = offset + (videos == null ? 0 : videos.size());
                    // Only a null or empty page ends paging here, unlike the audio rule of fewer
                    // than 20.
                    if (videos == null || videos.isEmpty()) {
                        noMoreData = true;
                    }
                    List<VideoModel> newVideos = new ArrayList<>();
                    if (videos != null && videos.size() > 0) {
                        // With the filter on, only videos whose isCopyright_sensitive() returns 0
                        // are kept.
                        if(AppInfo.isSensitiveFilterEnabled()){
                            for(VideoModel vm : videos){
                                if(vm.isCopyright_sensitive() == 0){
                                    newVideos.add(vm);
                                }
                            }
                        }else {
                            newVideos.addAll(videos);
                        }
                    }
                    // itemCount was taken when the request was sent, so a page that arrives later
                    // still replaces or appends according to that earlier count.
                    if (itemCount == 0) {
                        showResults(newVideos);
                    } else {
                        appendResults(newVideos);
                    }
                } catch (Exception e) {
                    audioErrorListener.a(new com.android.volley.b.f(e));
                }
            }
        }, audioErrorListener);
    }

    private void showResults(List results) throws Exception {
        // An empty list is thrown as an exception so the caller's catch takes the not-found path.
        // The results panel is never shown empty.
        if (results.size() == 0) {
            throw new Exception("videos size is zero");
        }
        notFoundView.setVisibility(View.GONE);
        historyView.setVisibility(View.GONE);
        hotSearchView.setVisibility(View.GONE);
        songsList.setVisibility(View.VISIBLE);
        songsList.a(0);

        // The adapter data is replaced, and hasResults then lets back return to the history view.
        adapter.setData(results);
        hasResults = true;

        EventTracker.trackPage(getResultEventName());
        EventTracker.trackEvent(getResultEventName(), "view");
    }


    /**
     * Appends without the empty check, so an empty later page, such as one where every video was
     * filtered, just adds nothing.
     */
    private void appendResults(List results) {
        adapter.addData(results);
    }

    /**
     * Shows not-found together with the history and hot panels so the user can pick another
     * keyword, and records the trimmed query.
     */
    private void showNotFound() {
        notFoundView.setVisibility(View.VISIBLE);
        historyView.setVisibility(View.VISIBLE);
        refreshHistory();
        hotSearchView.setVisibility(View.VISIBLE);
        songsList.setVisibility(View.GONE);
        EventTracker.trackEvent(getResultEventName(), "no.result", searchInput.getText().toString().trim(), 1);
    }

    /**
     * Shared by the audio and video searches for request failures and for the parse or
     * empty-result failures they pass in. Clearing loading first lets scroll paging retry. If
     * reading the body as an APIError throws, the exception is only printed, and not-found is
     * shown in every case.
     */
    private com.android.volley.j.a_2 audioErrorListener = new com.android.volley.j.a_2() {
        @Override
        public void a(com.android.volley.b.f error) {
            try {
                loading = false;
                //Api错误处理
                APIError apiError = JsonUtils.fromJson(new String(error.a().b), APIError.class);
                handleApiError(apiError);
            } catch (Exception e) {
                e.printStackTrace();
            }
            showNotFound();
        }

    };

    /**
     * Ignores the error details and always falls back to the keyword error display.
     */
    private com.android.volley.j.a_2 keywordErrorListener = new com.android.volley.j.a_2() {
        @Override
        public void a(com.android.volley.b.f error) {
            showKeywordsError();
        }
    };

    /**
     * Hides the progress bar and its parent, the hot chips and the history panel, stops the
     * refresh spin, and shows the network error image.
     */
    private void showKeywordsError() {
        networkErrorProgress.setVisibility(View.GONE);
        ((ViewGroup) networkErrorProgress.getParent()).setVisibility(View.GONE);
        hotHistoryContainer.setVisibility(View.GONE);
        historyView.setVisibility(View.GONE);
        refreshButton.clearAnimation();
        networkErrorImage.setVisibility(View.VISIBLE);
    }

    /**
     * Replaces all hot chips with the newly loaded list, so a refresh never piles up old chips.
     */
    private void showHotKeywords() {
        ((ViewGroup) networkErrorProgress.getParent()).setVisibility(View.GONE);
        networkErrorProgress.setVisibility(View.GONE);
        refreshButton.clearAnimation();
        hotHistoryContainer.removeAllViews();
        for (String str : hotKeywords) {
            View v = createKeywordView(str, "popular.keyword.click");
            hotHistoryContainer.addView(v);
        }
    }

    private void setupListeners() {
        setBackEnabled(true);

        // A fresh search: it clears the old results, bumps searchGeneration so older responses are
        // dropped, and resets noMoreData so paging can resume.
        setRightAction("搜索", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventTracker.trackEvent(getSearchEventName(), "input.keyword.submit", searchInput.getText().toString().trim(), 1);
                if (adapter != null) {
                    adapter.clear();
                }
                searchGeneration++;
                // 默认还有更多数据
                noMoreData = false;
                performSearch();
            }
        });
        // Empties the input and hides results. The history panels and the hasResults reset happen
        // only when online.
        cleanAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchInput.setText("");
                notFoundView.setVisibility(View.GONE);
                songsList.setVisibility(View.GONE);
                if (!networkError) {
                    historyView.setVisibility(View.VISIBLE);
                    refreshHistory();
                    hotSearchView.setVisibility(View.VISIBLE);
                    hasResults = false;
                }
            }
        });

        // Restarts the spin from the beginning, then requests the next hot-keyword batch at the
        // current pageOffset.
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshButton.clearAnimation();
                refreshButton.startAnimation(refreshAnimation);
                loadHotKeywords();
            }
        });

        refreshOtherButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshButton.clearAnimation();
                refreshButton.startAnimation(refreshAnimation);
                loadHotKeywords();
                /*** 统计刷新热门搜索事件 ***/
                EventTracker.trackEvent(getSearchEventName(), "popular.keyword.switch");
            }
        });

        // Unlike the right action, this path leaves the adapter contents, searchGeneration and
        // noMoreData as they are before calling performSearch.
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        performSearch();
                        EventTracker.trackEvent(getSearchEventName(), "input.keyword.submit", searchInput.getText().toString().trim(), 1);
                        break;
                }
                // Returns true for every action id, so the editor treats each action as handled.
                return true;
            }
        });
    }

    /**
     * Stores at most six keywords as a string of entries each ending in "--". For example, with
     * six stored, a new keyword drops the oldest entry up to its first "--" and is appended at the
     * end. A keyword already stored is left where it is, but the string is still written back.
     */
    private void saveHistory(String keyword) {
        String localhistoryStr;
        if (audioMode) {
            localhistoryStr = AppSettings.getInstance(context).getAudioSearchHistory();
        } else {
            localhistoryStr = AppSettings.getInstance(context).getVideoSearchHistory();
        }
        if (localhistoryStr != null) {
            String[] hh = localhistoryStr.split("--");
            boolean old = false;
            for (String h : hh) {
                if (h.equals(keyword)) {
                    old = true;
                    break;
                }
            }

            if (!old) {
                // Six pieces means the store is full. Cutting up to the first "--" removes exactly
                // the oldest entry, because new ones are always appended at the end.
                if (hh.length >= 6) {
                    localhistoryStr = localhistoryStr.substring(localhistoryStr.indexOf("--") + 2);
                }
                localhistoryStr += keyword + "--";
            }
        } else {
            // The first keyword starts the string, with the same trailing separator as later
            // entries.
            localhistoryStr = new String(keyword + "--");
        }


        if(audioMode) {
            AppSettings.getInstance(context).setAudioSearchHistory(localhistoryStr);
        } else {
            AppSettings.getInstance(context).setVideoSearchHistory(localhistoryStr);
        }
    }

    /**
     * Each chip behaves like a fresh search, the same way the right action does. eventName tells
     * apart history chips and hot chips in the tracked click.
     */
    private View createKeywordView(final String keyword, final String eventName) {
        View v = inflater.inflate(R.layout.item_search_textview, null);
        TextView textView = (TextView) v.findViewById(R.id.item_search_content);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchInput.setText(keyword);
                if (adapter != null) {
                    adapter.clear();
                }
                searchGeneration++;
                // 默认还有更多数据
                noMoreData = false;
                performSearch();
                if (audioMode) {
                    FeedbackCounter.increase(context, "PHONE_SEARCH_AUDIO_HOTSEARCH_COUNTS");
                    EventTracker.trackEvent(getSearchEventName(), eventName, keyword, 1);
                } else {
                    FeedbackCounter.increase(context, "PHONE_SEARCH_VIDEO_HOTSEARCH_COUNTS");
                    EventTracker.trackEvent(getSearchEventName(), eventName, keyword, 1);
                }
            }
        });
        textView.setText(keyword);
        return v;
    }

    private void showKeyboard() {
        searchInput.requestFocus();
        // Called after 100 ms from onCreate, so the input has focus when the soft keyboard is
        // asked for.
        searchInput.setFocusable(true);
        InputMethodManager inputManager =
                (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(searchInput, 0);
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Called at the start of each performSearch, including the calls triggered by scroll
        // paging.
        imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Only the delete key is handled. Every key still goes on to the default handling
        // afterwards.
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DEL: // 回退键
                onInputCleared();
                break;
        }

        return super.onKeyUp(keyCode, event);
    }

    private void onInputCleared() {
        // Acts only once the input is empty. It hides not-found and, when online, brings back the
        // history and hot panels; the results list keeps its current visibility.
        if (TextUtils.isEmpty(searchInput.getText().toString())) {
            notFoundView.setVisibility(View.GONE);
            if (!networkError) {
                historyView.setVisibility(View.VISIBLE);
                hotSearchView.setVisibility(View.VISIBLE);
                refreshHistory();
            }
        }
    }



    @Override
    public void onBackPressed() {
        // The first back press after results returns to the history view and clears the input. A
        // second press, with hasResults false, closes the screen.
        if (hasResults) {
            hasResults = false;
            notFoundView.setVisibility(View.GONE);
            historyView.setVisibility(View.VISIBLE);
            refreshHistory();
            hotSearchView.setVisibility(View.VISIBLE);
            songsList.setVisibility(View.GONE);
            searchInput.setText("");
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Called with this activity before super.onDestroy, matching the call with it in onCreate.
        a.a.a.c_2.a().b(this);
        super.onDestroy();
    }

    private String getSearchEventName() {
        return audioMode ? audioSearchEvent : videoSearchEvent;
    }

    private String getResultEventName() {
        // Shared by the result adapters, showResults and showNotFound, so all of them report under
        // the same mode-specific name.
        return audioMode ? "audio.search.result" : "video.search.result";
    }
}
