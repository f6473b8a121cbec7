/*
 * A two-pane sliding menu: a menu list and a content area sit side by side inside this ViewGroup,
 * and the horizontal scroll offset decides which one shows, with 0 showing the menu and
 * childWidths[MENU_PAGE] showing the content. onInterceptTouchEvent decides whether a drag is
 * horizontal enough to take over; onTouchEvent then drags the offset and, on release, snapToScreen
 * starts a Scroller animation that computeScroll advances frame by frame. velocityTracker is
 * shared by both touch methods. Clicking a menu item records the selection, hosts that item's
 * Intent as a child activity in the content area when the context is an ActivityGroup, and slides
 * back to the content.
 */
package com.tortelix.dataeye.activity;

import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Scroller;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

public class HorizontalMenuView extends ViewGroup {
	private static final int SNAP_VELOCITY = 600;
	public static final int MENU_PAGE = 0;
	public static final int CONTENT_PAGE = 1;
	private int currentPage = CONTENT_PAGE;
	private Scroller scroller;
	private VelocityTracker velocityTracker;
	
	private int[] childWidths = new int[2];
	
	private Context context;
	private int screenWidth,screenHeight;
	
	private ListView lv_menu;
	private LinearLayout ll_content;
	
	private List<MenuItem> menuData;
	private MenuAdapter menuAdapter;
	private float lastInterceptX,lastInterceptY;//保存ViewGroup拦截touch事件的x,y坐标
	private float mLastMotionX;//保存ViewGroup处理touch事件的x坐标
	private boolean intercept= false;//记录是否拦截事件
	private int menu_selected = 0;//激活菜单项
	
	public HorizontalMenuView(Context context,int screenWidth, int screenHeight,List<MenuItem> menuData,int menu_selected) 
	{
		super(context);
		this.context = context;
		this.menuData = menuData;
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
		this.menu_selected = menu_selected;
		// The menu is a third of the screen plus 50 px; on a 1080 px screen that is 410, so
		// scrollX ranges from 0 to 410 and the content overlaps the screen's right edge when the
		// menu is open.
		childWidths[MENU_PAGE] = screenWidth/3+50;
		childWidths[CONTENT_PAGE] = screenWidth;
		scroller = new Scroller(context);
		initView();
	}
	
	private void initView() 
	{
		lv_menu = new ListView(context);
		// onLayout places children by childWidths, not by their measured width, so these widths
		// are what actually take effect.
		ViewGroup.LayoutParams params1 = new ViewGroup.LayoutParams(childWidths[MENU_PAGE],LayoutParams.MATCH_PARENT);
		lv_menu.setLayoutParams(params1);
		lv_menu.setCacheColorHint(Color.TRANSPARENT);
		lv_menu.setBackgroundColor(Color.WHITE);
		lv_menu.setFocusable(false);
		addView(lv_menu);
		
		ll_content = new LinearLayout(context);
		ViewGroup.LayoutParams params2 = new ViewGroup.LayoutParams(childWidths[CONTENT_PAGE],LayoutParams.MATCH_PARENT);
		ll_content.setOrientation(LinearLayout.HORIZONTAL);
		ll_content.setLayoutParams(params2);
		ll_content.setBackgroundColor(Color.GRAY);
		addView(ll_content);
		
		menuAdapter = new MenuAdapter();
		lv_menu.setAdapter(menuAdapter);
		
		lv_menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,int position, long id) {
				menu_selected = position;
				// Recolors the row views currently attached, highlighting the clicked index;
				// getView applies the same colors to rows created later.
				for(int i=0,n=adapterView.getChildCount();i<n;i++){
					((TextView)adapterView.getChildAt(i)).setTextColor(menu_selected == i ?
							Color.DKGRAY : Color.GRAY);
				}
				openContentPage();
				snapToScreen(CONTENT_PAGE);
			}
		});
		// Shows the initially selected item; scrollX starts at 0 here, so the view animates 410 px
		// to the content over 820 ms on a 1080 px screen.
		openContentPage();
		snapToScreen(CONTENT_PAGE);
	}
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int childLeft = 0;
		final int childCount = getChildCount();
		for(int i=0;i<childCount;i++){
			View childView = getChildAt(i);
			if(childView.getVisibility() != View.GONE){
				// childWidths has two slots, one for each child added in initView: child 0 is the
				// menu and child 1 is the content.
				final int childWidth = childWidths[i];
				childView.layout(childLeft,0,childLeft+childWidth,childView.getMeasuredHeight());
				childLeft += childWidth;
			}
		} 
	}
	@Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int count = getChildCount();
        for(int i=0;i<count;i++){
        	// Each child gets the parent's own specs; only the measured height matters, because
        	// onLayout uses it while taking widths from childWidths.
        	getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
        }
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		final float x = event.getX();
		switch(action){
		case MotionEvent.ACTION_DOWN:
			// The tracker may already exist from onInterceptTouchEvent, in which case this down
			// event is not added again.
			if (velocityTracker == null)
			{
				velocityTracker = VelocityTracker.obtain();
				velocityTracker.addMovement(event);
			}
			if (!scroller.isFinished()) scroller.abortAnimation();
			mLastMotionX = x;//记录按下的位置
			break;
		case MotionEvent.ACTION_MOVE:
			// Positive when the finger moves left, which raises scrollX toward the content page.
			int deltaX = (int)(mLastMotionX - x);
			if (isCanMove(deltaX))
            {
                if (velocityTracker != null)
                {
                    velocityTracker.addMovement(event);
                }
                scrollBy(deltaX, 0);
            }
			// Clamps the offset to 0..menu width, whichever way the scrollBy above overshot.
			if(getScrollX() < 0) scrollTo(0, 0);//滑到左边界时不再继续
			if(getScrollX() > childWidths[MENU_PAGE]) scrollTo(childWidths[MENU_PAGE],0);//滑到右边界时不再继续
			mLastMotionX = x;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			int velocityX = 0;
            if (velocityTracker != null)
            {
                velocityTracker.addMovement(event);
                velocityTracker.computeCurrentVelocity(1000);
                velocityX = (int) velocityTracker.getXVelocity();
            }
            // Velocity is in pixels per second because of computeCurrentVelocity(1000); positive
            // means rightward, so a fast right fling opens the menu.
            if (velocityX > SNAP_VELOCITY)//向右快速滑动，上一页
            {
                snapToScreen(MENU_PAGE);
            }
            else if (velocityX < -SNAP_VELOCITY)//向左快速滑动，下一页
            {
                snapToScreen(CONTENT_PAGE);
            }
            else 
            {
            	// A slow release goes to whichever page the offset is nearer to.
            	snapToDestination();
            }
            if (velocityTracker != null)
            {
                velocityTracker.recycle();
                velocityTracker = null;
            }
			break;
		}
		// Consuming every event keeps the rest of the gesture coming to this method.
		return true;
	}
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		final int action = ev.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			if (velocityTracker == null)
			{
				velocityTracker = VelocityTracker.obtain();
				velocityTracker.addMovement(ev);
			}
			if (!scroller.isFinished()) scroller.abortAnimation();
			lastInterceptX = ev.getX();
			lastInterceptY = ev.getY();
			mLastMotionX = ev.getX();
			// Down is never intercepted, so children such as the menu list still receive taps.
			intercept = false;//将事件传递给下层，相当于返回false
			break;
		case MotionEvent.ACTION_MOVE:
			float curX = ev.getX();
			float curY = ev.getY();

            float deltaX = curX-lastInterceptX;//竖直方向滑动时，deltaX较小
            float deltaY = curY-lastInterceptY;//水平方向滑动时，deltaY较小
            // Intercepts only when horizontal travel beats vertical and exceeds 5 px; for example
            // dx 12, dy 4 intercepts, while dx 4, dy 12 does not.
            if(Math.abs(deltaX)-Math.abs(deltaY) > 0 && Math.abs(deltaX) > 5) 
            {
                intercept = true;//水平方向移动较大，则表示要翻页，并拦截了事件
                lastInterceptX = 0;lastInterceptY = 0;
            }
            else 
            {
                intercept = false;//竖直方向滑动，则将事件传递给下层，相当于返回false
                // A vertical drag stays with the children, so the velocity samples are released.
                if(velocityTracker != null)
                {
                    velocityTracker.recycle();
                    velocityTracker = null;//传递后不需要tracker了
                }
            }
			break;
		case MotionEvent.ACTION_UP:
			lastInterceptX = 0;lastInterceptY = 0;//清空保存的拦截坐标
			break;
		}
		// Once this returns true, the rest of the gesture is delivered to onTouchEvent.
		return intercept;
	}
	@Override
    public void computeScroll() {
        // While the Scroller is running, each frame jumps to its current position and requests
        // another draw, until computeScrollOffset reports it has finished.
        if (scroller.computeScrollOffset())
        {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }
	/**
     * 根据当前的scrollX的值决定是否能够滚动
     * @param deltaX
     * @return
     */
    private boolean isCanMove(int deltaX)
    {
        // Refuses a move that would push past either end: leftward (or zero) at offset 0, or
        // rightward at the full menu width.
        if ((getScrollX() <= 0 && deltaX <= 0) || 
        		(getScrollX() >= childWidths[MENU_PAGE] && deltaX > 0))
            return false;
        return true;
    }
    private void snapToScreen(int whichScreen) 
	{
    	// Does nothing when already at the target offset, and currentPage is left unchanged in
    	// that case too.
    	if((whichScreen==MENU_PAGE&&getScrollX()!=0) 
    			|| (whichScreen==CONTENT_PAGE&&getScrollX()!=childWidths[MENU_PAGE])){
    		int delta;
			if(whichScreen==MENU_PAGE){
				delta = 0-getScrollX();
			}else{
				delta = childWidths[MENU_PAGE]-getScrollX();
			}
			// The duration is twice the distance in ms: going from offset 100 to 410 moves 310 px
			// over 620 ms.
			scroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta)*2);
			currentPage = whichScreen;
			invalidate();
    	}
	}
    private void snapToDestination() 
	{
        // With a 410 px menu, an offset of 204 snaps to the menu, and 205 or more snaps to the
        // content.
        if(getScrollX() < (childWidths[MENU_PAGE] / 2)){ //滑过了两个View之间的一半,就要翻页
        	snapToScreen(MENU_PAGE);
        }else{
        	snapToScreen(CONTENT_PAGE);
        } 
	}
    
    private void openContentPage(){
		if(menuData!=null){
			// menu_selected must be a valid index into menuData, or get throws; a null intent, or
			// a context that is not an ActivityGroup, leaves the content area untouched.
			Intent intent = menuData.get(menu_selected).getIntent();
			if(intent!=null){
				if(context instanceof ActivityGroup){//用于ActivityGroup
					// The old view and its activity are removed before a new one is started under
					// the same "content" id.
					ll_content.removeAllViews();
					destroyActivityFromGroup(context,"content");
					Window window = ((ActivityGroup)context).getLocalActivityManager().startActivity("content", intent);
					ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT);
					ll_content.addView(window.getDecorView(), params);
					invalidate();
				}
			}
		}
	}
    //根据ID销毁子Activity
    private void destroyActivityFromGroup(Context context, String id) {
		if(context instanceof ActivityGroup){
			LocalActivityManager man = ((ActivityGroup)context).getLocalActivityManager();
			// After destroying with finish set to true, the id is also removed by reflection from
			// the manager's private mActivities map; if that field is absent, the exception is
			// only printed.
			man.destroyActivity(id, true);
			try {
				Field mActivitiesField = man.getClass().getDeclaredField("mActivities");
				if (mActivitiesField != null) {
					mActivitiesField.setAccessible(true);
					@SuppressWarnings("rawtypes")
					Map activities = (Map) mActivitiesField.get(man);
					if (activities != null) {
						activities.remove(id);
					}
				}
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
	}
    /**
     * Swaps the stored dimensions, recomputes both widths and re-snaps to the current page at its
     * new offset; onLayout reads childWidths, so the new widths apply at the next layout pass.
     */
    public void changeOrientation(){
    	int t = screenWidth;
    	screenWidth = screenHeight;
    	screenHeight = t;
    	childWidths[MENU_PAGE] = screenWidth/3+50;
		childWidths[CONTENT_PAGE] = screenWidth;
		snapToScreen(currentPage);
    }
	/**菜单列表适配器，显示menu_title**/
	class MenuAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			// A null menuData yields an empty list rather than an exception.
			return (menuData!=null?menuData.size():0);
		}
		@Override
		public Object getItem(int i) {
			return null;
		}
		@Override
		public long getItemId(int i) {
			return 0;
		}
		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			TextView tv;
			MenuItem menuItem = menuData.get(i);
			if(view == null){
				tv = new TextView(context);
				tv.setTextSize(16);
				tv.setPadding(30, 25, 0, 25);
			}else{
				tv = (TextView)view;
			}
			// A null item keeps whatever text a recycled row already had.
			if(menuItem != null){
				tv.setText(menuItem.getTitle());
			}
			if(i == menu_selected){
				tv.setTextColor(Color.DKGRAY);
			}else{
				tv.setTextColor(Color.GRAY);
			}
			return tv;
		}
	}
	
	/**
	 * Updated only when snapToScreen actually starts an animation.
	 */
	public int getCurrentPage(){
		return currentPage;
	}
	
}
