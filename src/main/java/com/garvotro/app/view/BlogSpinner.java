/*
 * Spinner for picking a blog whose dropdown is a modal list popup with an add-blog footer;
 * clicking the footer dismisses the popup and calls OnCreateBlogListener. The constructor picks a
 * popup context and mode, and it builds BlogPopupWindow and a ForwardingListener only in dropdown
 * mode with a non-null popup context. Every dropdown accessor then targets that popup, and
 * otherwise falls back to AppCompatSpinner. setAdapter holds adapters until construction ends,
 * then gives the popup a DropDownAdapterWrapper. measureContentWidth serves both onMeasure and the
 * popup width, and an empty adapter shows a prompt view instead of a selection.
 */
package com.garvotro.app.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.appcompat.R;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.view.menu.ShowableListMenu;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.ForwardingListener;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.TintTypedArray;
import android.support.v7.widget.ViewUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SpinnerAdapter;
import android.widget.TextView;
import android.widget.ThemedSpinnerAdapter;

public class BlogSpinner extends AppCompatSpinner {

	/**
	 * Called after a footer click has dismissed the popup; when it is null, the click only
	 * dismisses.
	 */
	private OnCreateBlogListener createBlogListener;

	public OnCreateBlogListener getOnCreateBlogListener() {
		return createBlogListener;
	}

	public void setOnCreateBlogListener(OnCreateBlogListener createBlogListener) {
		this.createBlogListener = createBlogListener;
	}

	public interface OnCreateBlogListener {
		void onCreateBlog();
	}

	/**
	 * Evaluated once. On M and later, a missing popup theme leaves no popup context; framework
	 * dropdown setters are used only from Jelly Bean on.
	 */
	private final static boolean isMarshmallowOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES
			.M;
	private final static boolean isJellyBeanOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES
			.JELLY_BEAN;

	/**
	 * Non-null only in dropdown mode with a popup context; every dropdown override branches on it.
	 */
	private BlogPopupWindow popup;
	private ForwardingListener forwardingListener;

	/**
	 * Holds WRAP_CONTENT, MATCH_PARENT or a pixel width. It is read only when the popup shows, so
	 * a change takes effect on the next show.
	 */
	private int dropDownWidth;

	/**
	 * Scratch rectangle for background padding, overwritten by both updateWidthAndOffset and
	 * measureContentWidth.
	 */
	private final Rect tempRect = new Rect();
	private Context popupContext;
	/**
	 * Returned by getSelectedView while the adapter is empty.
	 */
	private TextView promptView;
	private SpinnerAdapter pendingAdapter;
	/**
	 * False until the end of the constructor, so setAdapter calls that arrive earlier, including
	 * any made during superclass construction, are stored in pendingAdapter and replayed once the
	 * popup exists.
	 */
	private boolean adapterSet;


	public BlogSpinner(Context context) {
		this(context, null);
	}

	/**
	 * Passes mode straight through. The value -1, used by the shorter constructors, means
	 * android:spinnerMode is read instead.
	 */
	public BlogSpinner(Context context, int mode) {
		this(context, null, com.garvotro.app.R.attr.spinnerStyle, mode);
	}

	public BlogSpinner(Context context, AttributeSet attrs) {
		this(context, attrs, com.garvotro.app.R.attr.spinnerStyle);
	}

	public BlogSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
		this(context, attrs, defStyleAttr, -1);
	}

	public BlogSpinner(Context context, AttributeSet attrs, int defStyleAttr, int mode) {
		this(context, attrs, defStyleAttr, mode, null);
	}

	public BlogSpinner(Context context, AttributeSet attrs, int defStyleAttr,
			int mode, Resources.Theme popupTheme) {
		super(context, attrs, defStyleAttr);

		final TintTypedArray a = TintTypedArray.obtainStyledAttributes(context, attrs,
				R.styleable.Spinner, defStyleAttr, 0);

		final LayoutInflater inflater = LayoutInflater.from(context);
		// The popup theme comes from the explicit theme, then the popupTheme attribute, then the
		// spinner's own context below M; on M and later no custom popup is built in that last
		// case.
		if (popupTheme != null) {
			popupContext = new ContextThemeWrapper(context, popupTheme);
		} else {
			final int popupThemeResId = a.getResourceId(R.styleable.Spinner_popupTheme, 0);
			if (popupThemeResId != 0) {
				popupContext = new ContextThemeWrapper(context, popupThemeResId);
			} else {
				popupContext = isMarshmallowOrLater ? null : context;
			}
		}
		// Inflated with attachToRoot false, so it is never a child of this spinner and is only
		// handed out by getSelectedView.
		promptView = (TextView) inflater.inflate(android.R.layout.simple_dropdown_item_1line, this,
				false);
		promptView.setText(com.garvotro.app.R.string.please_select_a_blog);

		if (popupContext != null) {
			// If android:spinnerMode is absent or cannot be read, mode stays -1, which matches
			// neither mode, so no custom popup is built.
			if (mode == -1) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					TypedArray aa = null;
					try {
						aa = context.obtainStyledAttributes(attrs, SPINNER_MODE_ATTRS, defStyleAttr,
								0);
						if (aa.hasValue(0)) {
							mode = aa.getInt(0, MODE_DIALOG);
						}
					} catch (Exception e) {
						// Can't read the spinnerMode, leave the mode unset
						Log.i("AppCompatSpinner", "Could not read android:spinnerMode", e);
					} finally {
						if (aa != null) {
							aa.recycle();
						}
					}
				} else {
					// If we're < v11, fallback to dropdown
					mode = MODE_DROPDOWN;
				}
			}
			// The popup and its attributes use popupContext, so the list is styled with the popup
			// theme.
			if (mode == MODE_DROPDOWN) {
				final BlogPopupWindow popupWindow = new BlogPopupWindow(popupContext, attrs,
						defStyleAttr);
				final TintTypedArray pa = TintTypedArray.obtainStyledAttributes(popupContext, attrs,
						R.styleable.Spinner, defStyleAttr, 0);

				dropDownWidth = pa.getLayoutDimension(R.styleable.Spinner_android_dropDownWidth,
						ViewGroup.LayoutParams.WRAP_CONTENT);

				popupWindow.setBackgroundDrawable(
						pa.getDrawable(R.styleable.Spinner_android_popupBackground));

				pa.recycle();

				this.popup = popupWindow;

				// Lets a drag that starts on the spinner open the popup and continue into its
				// list; onForwardingStarted shows the popup if needed and accepts the forwarding.
				forwardingListener = new ForwardingListener(this) {
					@Override public ShowableListMenu getPopup() {
						return popupWindow;
					}

					public ListPopupWindow getPopupWindow() {
						return popupWindow;
					}

					@Override public boolean onForwardingStarted() {
						if (!popup.isShowing()) {
							popup.show();
						}
						return true;
					}
				};
			}
		}

		// An adapter built from android:entries also goes through setAdapter while adapterSet is
		// still false, so it is held and applied by the replay below.
		final CharSequence[] entries = a.getTextArray(R.styleable.Spinner_android_entries);
		if (entries != null) {
			final ArrayAdapter<CharSequence> adapter = new ArrayAdapter<>(context,
					android.R.layout.simple_spinner_item,
					entries);
			adapter.setDropDownViewResource(com.garvotro.app.R.layout.support_simple_spinner_dropdown_item);
			setAdapter(adapter);
		}

		a.recycle();

		adapterSet = true;

		// The replay runs after popup setup, so the popup also receives the wrapped adapter.
		if (pendingAdapter != null) {
			setAdapter(pendingAdapter);
			pendingAdapter = null;
		}
	}

	/**
	 * With the custom popup this returns its context; otherwise it returns the framework value on
	 * M and later, and null before M.
	 */
	@Override
	public Context getPopupContext() {
		if (popup != null) {
			return popupContext;
		} else if (isMarshmallowOrLater) {
			return super.getPopupContext();
		}
		return null;
	}

	/**
	 * This and the dropdown accessors below share one rule: use the custom popup when present,
	 * else the framework method from Jelly Bean on, else do nothing or return null or 0.
	 */
	@Override public void setPopupBackgroundDrawable(Drawable background) {
		if (popup != null) {
			popup.setBackgroundDrawable(background);
		} else if (isJellyBeanOrLater) {
			super.setPopupBackgroundDrawable(background);
		}
	}

	@Override public void setPopupBackgroundResource(@DrawableRes int resId) {
		// Resolves the drawable in the popup context, so themed resources match the popup.
		setPopupBackgroundDrawable(ContextCompat.getDrawable(getPopupContext(), resId));
	}

	@Override public Drawable getPopupBackground() {
		if (popup != null) {
			return popup.getBackground();
		} else if (isJellyBeanOrLater) {
			return super.getPopupBackground();
		}
		return null;
	}

	@Override public void setDropDownVerticalOffset(int pixels) {
		if (popup != null) {
			popup.setVerticalOffset(pixels);
		} else if (isJellyBeanOrLater) {
			super.setDropDownVerticalOffset(pixels);
		}
	}

	@Override public int getDropDownVerticalOffset() {
		if (popup != null) {
			return popup.getVerticalOffset();
		} else if (isJellyBeanOrLater) {
			return super.getDropDownVerticalOffset();
		}
		return 0;
	}

	@Override public void setDropDownHorizontalOffset(int pixels) {
		if (popup != null) {
			popup.setHorizontalOffset(pixels);
		} else if (isJellyBeanOrLater) {
			super.setDropDownHorizontalOffset(pixels);
		}
	}

	@Override public int getDropDownHorizontalOffset() {
		if (popup != null)
			return popup.getHorizontalOffset();
		else if (isJellyBeanOrLater)
			return super.getDropDownHorizontalOffset();
		return 0;
	}

	/**
	 * With the custom popup, the width is only stored; updateWidthAndOffset applies it on the next
	 * show.
	 */
	@Override public void setDropDownWidth(int pixels) {
		if (popup != null) {
			dropDownWidth = pixels;
		} else if (isJellyBeanOrLater) {
			super.setDropDownWidth(pixels);
		}
	}

	@Override public int getDropDownWidth() {
		if (popup != null)
			return dropDownWidth;
		else if (isJellyBeanOrLater)
			return super.getDropDownWidth();
		return 0;
	}

	/**
	 * The spinner keeps the raw adapter for its selected view. The popup gets a wrapper that
	 * serves dropdown views under the popup theme, falling back to the spinner context's theme.
	 */
	@Override public void setAdapter(SpinnerAdapter adapter) {
		if (!adapterSet) {
			pendingAdapter = adapter;
			return;
		}

		super.setAdapter(adapter);

		if (popup != null) {
			final Context popupContext =
					(this.popupContext == null) ? getContext() : this.popupContext;
			popup.setAdapter(new DropDownAdapterWrapper(adapter, popupContext.getTheme()));
		}
	}

	/**
	 * Dismisses a showing popup so it does not stay on screen after its anchor leaves the window.
	 */
	@Override protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (popup != null && popup.isShowing()) {
			popup.dismiss();
		}
	}

	/**
	 * Forwarding gets the first claim on touches, so a drag can open and enter the popup.
	 */
	@Override public boolean onTouchEvent(MotionEvent event) {
		if (forwardingListener != null && forwardingListener.onTouch(this, event)) {
			return true;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Under an AT_MOST width, the spinner widens to fit its widest item, capped by the spec. For
	 * example, a measured 120, content 200 and limit 180 give 180, while content 100 keeps 120.
	 */
	@Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (popup != null && MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST) {
			final int measuredWidth = getMeasuredWidth();
			setMeasuredDimension(
					Math.min(Math.max(measuredWidth, measureContentWidth(getAdapter(),
							getBackground())),
							MeasureSpec.getSize(widthMeasureSpec)), getMeasuredHeight());
		}
	}

	/**
	 * With the custom popup, a click opens it and returns true without calling super, so the
	 * framework popup or dialog never opens.
	 */
	@Override public boolean performClick() {
		if (popup != null) {
			if (!popup.isShowing()) {
				popup.show();
			}
			return true;
		}
		return super.performClick();
	}

	@Override public void setPrompt(CharSequence prompt) {
		super.setPrompt(prompt);
	}

	@Override public CharSequence getPrompt() {
		return super.getPrompt();
	}

	/**
	 * Modal list popup anchored to the spinner, with the add-blog footer set as the prompt view
	 * below the list.
	 */
	class BlogPopupWindow extends ListPopupWindow {
		private ListAdapter adapter;
		private final Rect visibleRect = new Rect();

		public BlogPopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
			super(context, attrs, defStyleAttr);
			setAnchorView(BlogSpinner.this);
			setModal(true);
			setPromptPosition(ListPopupWindow.POSITION_PROMPT_BELOW);
			// Inflating against a throwaway LinearLayout without attaching lets the footer's XML
			// layout params be resolved.
			final View blogFooter = LayoutInflater.from(context).inflate(
					com.garvotro.app.R.layout.promot_add_blog, new LinearLayout(context), false);

			blogFooter.setOnClickListener(v -> onAddBlogClicked(v));
			setPromptView(blogFooter);

			// The selection is always updated; performItemClick runs only when the spinner has an
			// item click listener, using the id from the wrapped adapter.
			setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
					BlogSpinner.this.setSelection(position);
					if (BlogSpinner.this.getOnItemClickListener() != null) {
						BlogSpinner.this.performItemClick(v, position, adapter.getItemId(position));
					}
					dismiss();
				}
			});
		}

		void onAddBlogClicked(View v) {
			dismiss();
			if (createBlogListener != null) {
				createBlogListener.onCreateBlog();
			}
		}

		/**
		 * Keeps the adapter for item ids on click and for width measurement.
		 */
		@Override public void setAdapter(ListAdapter adapter) {
			super.setAdapter(adapter);
			this.adapter = adapter;
		}

		/**
		 * Computes the content width and horizontal offset; the popup background's padding is
		 * offset so the list content lines up with the spinner's padded content edge.
		 */
		void updateWidthAndOffset() {
			Drawable popupBackground = getBackground();
			int hOffset = 0;
			if (popupBackground != null) {
				popupBackground.getPadding(tempRect);
				hOffset = ViewUtils.isLayoutRtl(BlogSpinner.this) ?
						tempRect.right : -tempRect.left;
			} else {
				// Zeroing both sides keeps stale padding from an earlier measurement out of the
				// screen-width limit below.
				tempRect.right = tempRect.left = 0;
			}

			final int spinnerPaddingLeft = getPaddingLeft();
			final int spinnerPaddingRight = getPaddingRight();
			final int spinnerWidth = BlogSpinner.this.getWidth();
			// Wrap content uses the natural item width, capped at screen width minus background
			// padding, and never narrower than the spinner's inner width. For example, a 1080
			// screen with 8+8 padding gives a 1064 cap, and a 300-wide spinner with 16+16 padding
			// gives a 268 minimum.
			if (dropDownWidth == ViewGroup.LayoutParams.WRAP_CONTENT) {
				int contentWidth = measureContentWidth((SpinnerAdapter) adapter, getBackground());
				final int contentWidthLimit = getContext().getResources().getDisplayMetrics().widthPixels - tempRect.left - tempRect.right;
				if (contentWidth > contentWidthLimit) {
					contentWidth = contentWidthLimit;
				}
				setContentWidth(Math.max(contentWidth, spinnerWidth - spinnerPaddingLeft - spinnerPaddingRight));
			} else if (dropDownWidth == ViewGroup.LayoutParams.MATCH_PARENT) {
				setContentWidth(spinnerWidth - spinnerPaddingLeft - spinnerPaddingRight);
			} else {
				setContentWidth(dropDownWidth);
			}

			// RTL aligns the popup's right edge with the spinner's padded right edge: spinner 400,
			// right padding 16, popup 300 and background right padding 8 give 8 + 84 = 92. LTR
			// simply adds the left padding.
			if (ViewUtils.isLayoutRtl(BlogSpinner.this)) {
				hOffset += spinnerWidth - spinnerPaddingRight - getWidth();
			} else {
				hOffset += spinnerPaddingLeft;
			}
			setHorizontalOffset(hOffset);
		}

		/**
		 * Width and offset must be set before super.show builds or resizes the window.
		 */
		@Override public void show() {
			final boolean wasShowing = isShowing();

			updateWidthAndOffset();

			setInputMethodMode(ListPopupWindow.INPUT_METHOD_NOT_NEEDED);
			super.show();
			final ListView listView = getListView();
			listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			// Highlights the spinner's current selection in the list.
			setSelection(BlogSpinner.this.getSelectedItemPosition());

			if (wasShowing) {
				// Skip setting up the layout/dismiss listener below. If we were previously
				// showing it will still stick around.
				return;
			}

			// Make sure we hide if our anchor goes away.
			final ViewTreeObserver vto = BlogSpinner.this.getViewTreeObserver();
			if (vto != null) {
				final ViewTreeObserver.OnGlobalLayoutListener layoutListener
						= new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						if (!isViewVisible(BlogSpinner.this)) {
							dismiss();
						} else {
							// Re-position and update the window
							// when we get a layout pass
							updateWidthAndOffset();
							// Calls ListPopupWindow.show directly, skipping this class's selection
							// and listener setup, since width and offset were just updated.
							BlogPopupWindow.super.show();
						}
					}
				};
				vto.addOnGlobalLayoutListener(layoutListener);
				// Removes the layout listener on dismiss; this replaces any dismiss listener set
				// earlier on the popup.
				setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override public void onDismiss() {
						final ViewTreeObserver vto = BlogSpinner.this.getViewTreeObserver();
						if (vto != null) {
							vto.removeOnGlobalLayoutListener(layoutListener);
						}
					}
				});
			}
		}

		/**
		 * A view counts as visible when it is attached and has some on-screen area.
		 */
		private boolean isViewVisible(View v) {
			return ViewCompat.isAttachedToWindow(v) && v.getGlobalVisibleRect(visibleRect);
		}
	}

	/**
	 * Measures at most 15 items around the selection with unspecified specs and returns the
	 * widest, plus background padding; a null adapter gives 0.
	 */
	private int measureContentWidth(SpinnerAdapter adapter, Drawable background) {
		int width = 0;

		if (adapter == null) {
			return width;
		}

		final int widthMeasureSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(),
				MeasureSpec.UNSPECIFIED);
		final int heightMeasureSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight(),
				MeasureSpec.UNSPECIFIED);

		// Make sure we honor the adapters contract and don't skip any items type views.
		final int adapterCount = adapter.getCount();

		final int start = Math.max(0, getSelectedItemPosition());
		final int end = Math.min(adapterCount, start + 15);
		// Near the end, the window shifts back so it stays 15 long. Count 20 with selection 12
		// gives start 12, end 20 and actualStart 5, so items 5 to 19; count 5 with no selection
		// measures items 0 to 4.
		final int actualStart = Math.max(0, start - (15 - (end - start)));
		View itemView = null;
		int itemType = 0;
		for (int i = actualStart; i < end; i++) {
			final int positionType = adapter.getItemViewType(i);
			// A type change drops the reused view, so getView never receives a view built for
			// another type.
			if (positionType != itemType) {
				itemType = positionType;
				itemView = null;
			}

			itemView = adapter.getView(i, itemView, BlogSpinner.this);
			// Items without params get WRAP_CONTENT params so they measure at their natural size.
			if (itemView.getLayoutParams() == null) {
				itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
			}

			itemView.measure(widthMeasureSpec, heightMeasureSpec);

			width = Math.max(width, itemView.getMeasuredWidth());
		}

		// Add background padding to measured width
		if (background != null) {
			background.getPadding(tempRect);
			width += tempRect.left + tempRect.right;
		}

		return width;
	}

	@Override
	public View getSelectedView() {
		// An empty adapter shows the prompt view in place of a selected item.
		return getAdapter() != null && getAdapter().getCount() > 0 ? super.getSelectedView()
				: promptView;
	}

	/**
	 * Compared with the int read from android:spinnerMode.
	 */
	private static final int MODE_DIALOG = 0;
	private static final int MODE_DROPDOWN = 1;

	private static final int[] SPINNER_MODE_ATTRS = {
			android.R.attr.spinnerMode
	};

	/**
	 * Presents any SpinnerAdapter as a ListAdapter for the popup, treating a null adapter as
	 * empty. The constructor pushes the popup theme into a themable adapter: into a framework
	 * ThemedSpinnerAdapter on M and later when its theme differs, and into a support
	 * ThemedSpinnerAdapter only when it has none yet.
	 */
	private static class DropDownAdapterWrapper
			implements ListAdapter, SpinnerAdapter {
		private SpinnerAdapter spinnerAdapter;
		private ListAdapter listAdapter;

		@TargetApi(23)
		public DropDownAdapterWrapper(@Nullable SpinnerAdapter adapter,
				@Nullable Resources.Theme dropDownTheme) {
			this.spinnerAdapter = adapter;

			if (adapter instanceof ListAdapter) {
				listAdapter = (ListAdapter) adapter;
			}

			if (dropDownTheme != null) {
				if (isMarshmallowOrLater && adapter instanceof ThemedSpinnerAdapter) {
					// If the framework SpinnerAdapter supports theming, set the dropdown
					// theme using that.
					final ThemedSpinnerAdapter themedAdapter = (ThemedSpinnerAdapter) adapter;
					if (themedAdapter.getDropDownViewTheme() != dropDownTheme)
						themedAdapter.setDropDownViewTheme(dropDownTheme);

				} else if (adapter instanceof android.support.v7.widget.ThemedSpinnerAdapter) {
					// Else, if this is our own SpinnerAdapter,
					// process the theme using that
					final android.support.v7.widget.ThemedSpinnerAdapter themedAdapter
							= (android.support.v7.widget.ThemedSpinnerAdapter) adapter;
					if (themedAdapter.getDropDownViewTheme() == null)
						themedAdapter.setDropDownViewTheme(dropDownTheme);
				}
			}
		}

		public int getCount() {
			return spinnerAdapter == null ? 0 : spinnerAdapter.getCount();
		}

		public Object getItem(int position) {
			return spinnerAdapter == null ? null : spinnerAdapter.getItem(position);
		}

		public long getItemId(int position) {
			return spinnerAdapter == null ? -1 : spinnerAdapter.getItemId(position);
		}

		/**
		 * Rows in the popup are dropdown views, not the spinner's selected-item views.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			return getDropDownView(position, convertView, parent);
		}

		public View getDropDownView(int position, View convertView, ViewGroup parent) {
			return spinnerAdapter == null ? null :
					spinnerAdapter.getDropDownView(position, convertView, parent);
		}

		public boolean hasStableIds() {
			return spinnerAdapter != null && spinnerAdapter.hasStableIds();
		}

		public void registerDataSetObserver(DataSetObserver observer) {
			if (spinnerAdapter != null) {
				spinnerAdapter.registerDataSetObserver(observer);
			}
		}

		public void unregisterDataSetObserver(DataSetObserver observer) {
			if (spinnerAdapter != null) {
				spinnerAdapter.unregisterDataSetObserver(observer);
			}
		}

		/**
		 * If the wrapped SpinnerAdapter is also a ListAdapter, delegate this call.
		 * Otherwise, return true.
		 */
		public boolean areAllItemsEnabled() {
			final ListAdapter adapter = listAdapter;
			if (adapter != null) {
				return adapter.areAllItemsEnabled();
			} else {
				return true;
			}
		}

		/**
		 * If the wrapped SpinnerAdapter is also a ListAdapter, delegate this call.
		 * Otherwise, return true.
		 */
		public boolean isEnabled(int position) {
			final ListAdapter adapter = listAdapter;
			if (adapter != null) {
				return adapter.isEnabled(position);
			} else {
				return true;
			}
		}

		/**
		 * There is one view type because every view comes from getDropDownView, so recycling spans
		 * all rows.
		 */
		public int getItemViewType(int position) {
			return 0;
		}

		public int getViewTypeCount() {
			return 1;
		}

		public boolean isEmpty() {
			return getCount() == 0;
		}
	}
}
