/*
 * Draws a pin bitmap on a map at a stored GeoPoint and lets the user drag it to a new spot by
 * touch. draw converts gp to screen pixels, places the bitmap so its bottom centre sits on that
 * pixel, and records the top-left corner in mScreenPointer. onTouchEvent hit-tests a press against
 * that recorded box, so a press only starts a drag after at least one draw. During a drag, each
 * move turns the finger position back into a GeoPoint and invalidates the map, which triggers the
 * next draw.
 */
package com.velrodex.plugin.locate.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.velrodex.plugin.locate.R;

public class MapPointerOverlay extends Overlay {

	 private Context mContext;
	   
	    private GeoPoint gp;
	    private boolean isDragMode =false;
	    
	    private TextView dragTextView;
	    
	    /**
	     * Top-left of the pin as last drawn, written by draw and read by the hit-test in
	     * onTouchEvent.
	     */
	    private Point mScreenPointer =new Point();
	     
	    private Bitmap mBitmap = null;
	    private Bitmap mDragBitmap = null;
	    
	    private int bitMapWidth=0;
	    private int bitMapHeight=0;
	    
	    private int dragBitMapleft=0;
	    private int dragBitMapTop=0;
	    
	    private Paint textPaint =null;
	    /**
	     * A negative value means the density has not been read yet.
	     */
	    private float mDensity = -1;
	 
	    public MapPointerOverlay(Context context) {
	       mContext =context;
	       mBitmap = BitmapFactory.decodeResource(mContext.getResources(),R.drawable.yl_normal);
	       mDragBitmap = BitmapFactory.decodeResource(mContext.getResources(),R.drawable.yl_dragtoadjust_tile);
	         
	       bitMapWidth = mBitmap.getWidth();
	       bitMapHeight= mBitmap.getHeight();
	     
	       textPaint = new Paint();
	       textPaint.setColor(Color.WHITE);
	       // For example, a density of 2.0 gives 32-pixel text.
	       textPaint.setTextSize(16*getDensity());  // Text Size
	       textPaint.setAntiAlias(true);
	       
	     }
	    @Override
	    public boolean draw(Canvas canvas, MapView mapView, boolean shadow,long when) {
	       super.draw(canvas, mapView, shadow);
	         
	       Point screenPts = new Point();
	       mapView.getProjection().toPixels(gp, screenPts);
	       // anchor the pointer bitmap at its bottom centre
	       mScreenPointer.x =screenPts.x  -bitMapWidth/2;
	       // For example, a 40x60 bitmap at pixel (200,300) is drawn from (180,240).
	       mScreenPointer.y = screenPts.y -bitMapHeight;
		       
	       canvas.drawBitmap(mBitmap, mScreenPointer.x, mScreenPointer.y, null);
	      
	     // The title view is looked up through the root view on every draw, hidden while dragging
	     // and shown otherwise.
	     if(isDragMode){
		  	mapView.getRootView().findViewById(R.id.tvDragTitle).setVisibility(View.INVISIBLE);
		  }
	     else
	    	 mapView.getRootView().findViewById(R.id.tvDragTitle).setVisibility(View.VISIBLE);
		 
	       
	       return true;
	    }
	 
	    public void setGeoPoint(GeoPoint gp){
	       this.gp = gp;
	    }
	     
	    public GeoPoint getGeoPoint(){
	       return this.gp;
	    }
	     
	    public void setDragTextView(TextView tv){
	        this.dragTextView = tv;
	     }
	    
	    @Override
	    public boolean onTouchEvent(MotionEvent event, MapView mapView) {
	      
	    	switch (event.getAction()){
	         case MotionEvent.ACTION_DOWN:
		  			
		              // A press only counts inside the bitmap box from the last draw, edges
		              // included.
		              if(mScreenPointer.x<=event.getX()&&
		           		   (mScreenPointer.x+bitMapWidth)>=event.getX() &&
		           		   mScreenPointer.y<=event.getY() &&
		           		   (mScreenPointer.y+bitMapHeight)>= event.getY()  ){
		           		 								
			  			  isDragMode =true;
			        	  if(dragTextView!=null)
				        	  dragTextView.setVisibility(View.INVISIBLE);
		           		 Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
			        	 vibrator.vibrate(50);
			  			
		           	  }
	             
	          	 
	   		     	break;
	        	 case MotionEvent.ACTION_MOVE:
	  		     	  if(isDragMode){
	  		     		  // The finger pixel becomes the new location, so the pin's bottom centre
	  		     		  // jumps under the finger rather than keeping the grab offset.
	  		     		  gp = mapView.getProjection().fromPixels((int)event.getX(), (int)event.getY());
	  		        	  if(dragTextView!=null)
	  		        		  dragTextView.setVisibility(View.INVISIBLE);
	  		        	  mapView.invalidate();
	  		     	  }
	  		     	break;
	        	 case MotionEvent.ACTION_UP:
	  		     case MotionEvent.ACTION_CANCEL:
	  		     case MotionEvent.ACTION_OUTSIDE:
	  		       
	  		    	if(dragTextView!=null)
	  		    		dragTextView.setVisibility(View.VISIBLE);
	  		    	isDragMode=false;
	  		        break;
	  		   
	         default: break;   
	      }
	       // Consuming events while dragging keeps the map from panning. ACTION_UP clears the flag
	       // first, so the release itself goes to the base class.
	       return isDragMode ? true : super.onTouchEvent(event, mapView);
	    }
	    
	    /**
	     * Caches the display density on first use. A negative reading returns 1 without caching,
	     * so it is read again next call.
	     */
	    private float getDensity() {
			if (mDensity < 0) {
				mDensity = mContext.getResources().getDisplayMetrics().density;
				if (mDensity < 0) {
					return 1;
				}
			}
			return mDensity;
	    }
}
