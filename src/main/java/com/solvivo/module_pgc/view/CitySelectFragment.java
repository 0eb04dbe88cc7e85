/*
 * Lets the user pick a city from a searchable list and reports the choice as an EventBus event.
 * isChangeCity picks the mode. In first-pick mode, lazyLoad asks for location and posts
 * "rx_city_select". In change mode, the list loads at once and a pick posts "rx_city_change", then
 * closes the activity. LocationViewModel feeds two LiveData streams: city lists go to
 * handleCityList, a located city goes to handleCity. The cityReady flag, shared by these paths,
 * keeps taps from counting until a load has started or a city result has come back.
 */
package com.solvivo.module_pgc.view;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.entities.channel.CityBean;
import com.solvivo.lib_apidata.utils.LangUtils;
import com.solvivo.lib_common.ImageLoader.ImageLoaderFactory;
import com.solvivo.lib_common.base.BaseFragment;
import com.solvivo.lib_common.event.Event;
import com.solvivo.lib_common.event.EventBus;
import com.solvivo.lib_common.listener.ClickDebounceListener;
import com.solvivo.lib_common.utils.DensityUtils;
import com.solvivo.lib_common.utils.KeyboardUtils;
import com.solvivo.lib_common.utils.PermissionUtils;
import com.solvivo.lib_common.widget.recyclerview.CommDecoration;
import com.solvivo.lib_common.widget.scroller.BubbleScroller;
import com.solvivo.lib_common.widget.scroller.ScrollerListener;
import com.solvivo.module_pgc.R;
import com.solvivo.module_pgc.R2;
import com.solvivo.module_pgc.viewmodel.LocationViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * ARouter registers the fragment under this path, and isChangeCity arrives through its arguments.
 */
@Route(path = "/pgc/fragment/local")
public class CitySelectFragment extends BaseFragment {


    /**
     * True opens the fragment to change an existing city: cancel stays visible, the list loads at
     * once and a pick closes the activity. False means a first pick driven by location.
     */
    @Autowired
    boolean isChangeCity;

    @BindView(R2.id.bubble_scroller)
    BubbleScroller bubbleScroller;

    @BindView(R2.id.et_city_search)
    EditText etCitySearch;

    @BindView(R2.id.fl_no_data)
    FrameLayout flNoDataLayout;

    @BindView(2131493207)
    ImageView ivLoading;

    @BindView(2131493451)
    LinearLayout mSearch_layout;

    @BindView(2131493422)
    RecyclerView rvCityList;

    @BindView(2131493552)
    TextView tvCancel;

    @BindView(2131493675)
    ViewStub vsNetError;

    /**
     * This field and refreshView are found inside the inflated vsNetError. Both stay null until
     * setNetErrorVisibility runs once.
     */
    LinearLayout networkErrorLayout;

    ImageView refreshView;

    private CitySectionAdapter sectionAdapter;

    private LocationViewModel locationViewModel;

    /**
     * Holds the last non-empty cities result. Searches filter this list, and an empty query shows
     * it again.
     */
    private List<CityBean> cityList;
    /**
     * A reused buffer for search matches, cleared on each filter pass.
     */
    private List<CityBean> searchResults;

    Unbinder unbinder;

    private LinearLayoutManager layoutManager;
    /**
     * Set after a scroller-driven smooth scroll so the next onScrolled does not move the
     * scroller's highlighted section. The scroll listener clears it on that call.
     */
    private boolean ignoreNextScroll;

    /**
     * These are kept so showCityList can remove the previous decoration and scroll listener first.
     * Without that, each search keystroke would stack another divider and listener on the list.
     */
    private CommDecoration cityDecoration;
    private RecyclerView.OnScrollListener cityScrollListener;

    /**
     * Taps are ignored while this is false. It becomes true once a city list load is started or a
     * current-city result arrives.
     */
    private boolean cityReady;
    /**
     * Ensures lazyLoad starts the location flow at most once per fragment instance.
     */
    private boolean locationRequested;

    public CitySelectFragment() {
        cityList = new ArrayList<>();
        searchResults = new ArrayList<>();
        // Starts true, so the first onScrolled after the list is first laid out leaves the
        // scroller's section alone.
        ignoreNextScroll = true;
    }

    /**
     * Both callbacks turn their int into an adapter position through
     * sectionAdapter.getSectionStart and smooth-scroll there. They set ignoreNextScroll so the
     * scroll they cause does not sync the scroller back. This listener is only attached in
     * showCityList, after sectionAdapter exists.
     */
    private final ScrollerListener scrollerListener =  new ScrollerListener() {
        @Override
        public void onSectionClicked(int sectionIndex) {
            rvCityList.smoothScrollToPosition(sectionAdapter.getSectionStart(sectionIndex));
            ignoreNextScroll = true;
        }

        @Override
        public void onScrollPositionChanged(float offsetPercent, int itemPosition) {
            rvCityList.smoothScrollToPosition(sectionAdapter.getSectionStart(itemPosition));
            ignoreNextScroll = true;
        }
    };

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Injection must come first, because onViewCreated reads isChangeCity.
        ARouter.getInstance().inject(this);
        View root = inflater.inflate(R.layout.pgc_fragment_city_select, container, false);
        // The returned Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    protected void lazyLoad() {
        if (!locationRequested){
            initLocationFlow();
        }
    }

    @Override
    protected void onEvent(Event event) {}

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Observers are registered right after the view model is obtained, before any load is
        // triggered, so no result arrives unobserved.
        locationViewModel = ViewModelProviders.of(this).get(LocationViewModel.class);
        observeViewModels();
        // First-pick mode hides cancel and leaves loading to lazyLoad. Change mode gives the list
        // match-parent params (-1) with a 58dp top margin, starts the city load now and allows
        // taps at once.
        if(!isChangeCity){
            tvCancel.setVisibility(View.GONE);
        }else{
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1,-1);
            layoutParams.setMargins(0,DensityUtils.dp2px(getContext(), 58.0F), 0, 0);
            rvCityList.setLayoutParams(layoutParams);
            locationViewModel.loadCities(LangUtils.getSkinLang(getContext()));
            cityReady = true;
        }
        etCitySearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Search does nothing until a non-empty list has arrived. An empty query restores
                // the full list and resets the no-data state; any other text filters.
                if(cityList.size() > 0){
                    String searchString = s.toString();
                    if(TextUtils.isEmpty(searchString)){
                        showContent(true);
                        showCityList(cityList);
                    }else{
                        filterCities(searchString);
                    }
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the soft keyboard before the activity finishes.
                if(KeyboardUtils.isSoftInputShown(getContext(),rvCityList)){
                    getBaseActivity().hideSoftInput();
                }
                getActivity().finish();
            }
        });
        // The animated loading image stays until showContent hides it.
        ImageLoaderFactory.with(this).loadAsGif(R.raw.rozbuzz,ivLoading);
    }

    /**
     * Matches by case-sensitive substring of getName over the full list, so "port" matches
     * "Newport" but not "Portland". With no matches the no-data view shows, and the list still
     * gets an empty adapter.
     */
    private void filterCities(String searchString) {
        searchResults.clear();
        for(CityBean bean:cityList){
            if(bean.getName().contains(searchString)){
                searchResults.add(bean);
            }
        }
        showContent(searchResults.size() != 0);
        showCityList(searchResults);
    }
    private void observeViewModels() {
        locationViewModel.getCities().observe(this, new Observer<List<CityBean>>() {
            @Override
            public void onChanged(@Nullable List<CityBean> cityBeans) {
                handleCityList(cityBeans);
            }

            // There are three outcomes. A non-empty list replaces cityList and is shown. An empty
            // list shows the no-data view. Null hides no-data and shows the network-error view,
            // whose refresh button retries loadCities.
            public void handleCityList(@Nullable List<CityBean> cityBeans) {
                // The first call inflates the error stub even when it only hides it.
                setNetErrorVisibility(View.GONE);
                if (cityBeans != null && cityBeans.size() > 0) {
                    cityList = cityBeans;
                    showContent(true);
                    showCityList(cityList);
                }else if (cityBeans != null) {
                    showContent(false);
                }else {
                    flNoDataLayout.setVisibility(View.GONE);
                    setNetErrorVisibility(View.VISIBLE);
                }
            }
        });
        locationViewModel.getCity().observe(this, new Observer<CityBean>() {
            @Override
            public void onChanged(@Nullable CityBean cityBean) {
                handleCity(cityBean);
            }

            // A located city is posted as "rx_city_select", and an empty title is first filled
            // from its name (this changes the bean itself). A null result falls back to loading
            // the full list. Either way, taps become allowed.
            public void handleCity(@Nullable CityBean cityBean) {
                cityReady = true;
                if (cityBean != null) {
                    Event changeEvent = new Event("rx_city_select", Constants.LOCAL_CID);
                    if (TextUtils.isEmpty(cityBean.getTitle())) {
                        cityBean.setTitle(cityBean.getName());
                    }
                    changeEvent.setData(cityBean);
                    EventBus.getInstance().post(changeEvent);
                }else{
                    locationViewModel.loadCities(LangUtils.getSkinLang(getContext()));
                }
            }
        });
    }

    /**
     * Every call hides the loading image. With false, the no-data view shows while the scroller
     * and list hide; with true, no-data hides and the list shows.
     */
    private void showContent(boolean hasCities) {
        String lang = LangUtils.getSkinLang(getContext());
        if(!hasCities){
            flNoDataLayout.setVisibility(View.VISIBLE);
            bubbleScroller.setVisibility(View.GONE);
            rvCityList.setVisibility(View.GONE);
        }else{
            flNoDataLayout.setVisibility(View.GONE);
            if(lang.equals("en")){
                bubbleScroller.setVisibility(View.GONE);
            }else{
                bubbleScroller.setVisibility(View.GONE);
            }
            rvCityList.setVisibility(View.VISIBLE);
        }
        ivLoading.setVisibility(View.GONE);
    }

    /**
     * Builds a new layout manager, section adapter and city adapter for each list shown, including
     * each search result. The scroll listener reads the layoutManager and sectionAdapter fields
     * when it runs, so it uses the latest ones.
     */
    private void showCityList(List<CityBean> list) {
        layoutManager = new LinearLayoutManager(getContext());
        rvCityList.setLayoutManager(layoutManager);
        sectionAdapter = new CitySectionAdapter(list);
        CityAdapter adapter = new CityAdapter(getContext(), list, sectionAdapter);
        bubbleScroller.setSectionScrollAdapter(sectionAdapter);
        bubbleScroller.setScrollerListener(scrollerListener);
        rvCityList.setAdapter(adapter);
        if (cityDecoration != null) {
            rvCityList.removeItemDecoration(cityDecoration);
        }
        cityDecoration = new CommDecoration(activity, 1);
        rvCityList.addItemDecoration(cityDecoration);
        if (cityScrollListener != null) {
            rvCityList.removeOnScrollListener(cityScrollListener);
        }
        cityScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Uses up the one-shot flag set by a scroller-driven scroll or by the constructor.
                if (ignoreNextScroll) {
                    ignoreNextScroll = false;
                    return;
                }
                // The section of the first fully visible row becomes the scroller's highlighted
                // section.
                int firstCompletelyVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition();
                bubbleScroller.setCurrentSection(sectionAdapter.findSectionIndex(firstCompletelyVisibleItem));
            }
        };
        rvCityList.addOnScrollListener(cityScrollListener);
        adapter.setOnCitySelectListener(new CityAdapter.OnCitySelectListener() {
            @Override
            public void onCitySelect(CityBean cityBean) {
                // Taps before any load has started or any city result has arrived are dropped.
                if(!cityReady){
                    return;
                }
                // In first-pick mode the event is posted and the activity stays open. In change
                // mode the keyboard is hidden if shown, "rx_city_change" is posted, and the
                // activity closes.
                if(!isChangeCity){
                    Event changeEvent = new Event("rx_city_select", Constants.LOCAL_CID);
                    changeEvent.setData(cityBean);
                    EventBus.getInstance().post(changeEvent);
                }else{
                    if (KeyboardUtils.isSoftInputShown(getBaseActivity(), rvCityList)) {
                        InputMethodManager imm = (InputMethodManager) getBaseActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            imm.hideSoftInputFromWindow(rvCityList.getWindowToken(),
                                    InputMethodManager.HIDE_IMPLICIT_ONLY);
                        }
                    }
                    Event changeEvent = new Event("rx_city_change", Constants.LOCAL_CID);
                    changeEvent.setData(cityBean);
                    EventBus.getInstance().post(changeEvent);
                    getActivity().finish();
                }

            }
        });
    }

    private void requestLocation() {
        // A non-null location asks the view model for the current city, which comes back through
        // handleCity. A null location loads the full list right away and allows taps.
        PermissionUtils.requestLocationWithResult(getBaseActivity(), null, new PermissionUtils.OnLocalResultListener() {
            @Override
            public void onLocalResult(Location location) {
                if (location != null) {
                    locationViewModel.loadCurrentCity();
                } else {
                    locationViewModel.loadCities(LangUtils.getSkinLang(getContext()));
                    cityReady = true;
                }
            }
        });
    }

    private void initLocationFlow() {
        // Set before the mode check, so change mode also counts as requested and never requests
        // location; it started loading in onViewCreated.
        locationRequested = true;
        if(!isChangeCity){
            requestLocation();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void setNetErrorVisibility(int visibility) {
        // A ViewStub can be inflated only once, so inflation happens only while the looked-up
        // views are null. Refresh is debounced; it hides the error, shows the loading image and
        // reloads the list.
        if (refreshView == null || networkErrorLayout == null) {
            View netErrorView = vsNetError.inflate();
            networkErrorLayout = netErrorView.findViewById(R.id.network_error);
            refreshView = netErrorView.findViewById(R.id.refresh);
            refreshView.setOnClickListener(new ClickDebounceListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setNetErrorVisibility(View.GONE);
                    ivLoading.setVisibility(View.VISIBLE);
                    locationViewModel.loadCities(LangUtils.getSkinLang(getContext()));
                }
            }));
        }
        networkErrorLayout.setVisibility(visibility);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ButterKnife view fields after the base class tears down the view.
        unbinder.unbind();
    }

}
