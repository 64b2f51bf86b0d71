/*
 * Shows an image file, whose path arrives as an intent extra, centered on screen, and lets the
 * user pan it with one finger and pinch-zoom it with two. onCreate decodes the file and sets an
 * initial translate matrix. The touch listener then rebuilds the image matrix on each event from a
 * matrix saved at the start of the gesture, so movements replace each other rather than stack.
 */
package com.renrevex.paita;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.prinotix.turn.R;

public class PreviewActivity extends Activity {

	/**
	 * Intent extra key whose value is passed directly to BitmapFactory.decodeFile as a file path.
	 */
	public static final String EXTRA_PIC_DIR = "picdir";
	private ImageView imageView;
	
     /** Called when the activity is first created. */
     @Override
     public void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         setContentView(R.layout.paita_activity_preview);
         imageView = (ImageView)findViewById(R.id.imageView);
         //设置触摸监听器
         imageView.setOnTouchListener(new MatrixTouchListener());
         
         String picdir="";
         try {
        	 picdir = getIntent().getStringExtra(EXTRA_PIC_DIR);
         } catch (Exception e) {
        	 e.printStackTrace();
         }
         // A null or empty path skips decoding, which leaves no image and both offsets at zero.
         if(picdir != null && picdir.length()>0){
        	 // A path that fails to decode leaves the image view empty.
        	 Bitmap bmp = BitmapFactory.decodeFile(picdir);
        	 if (bmp == null) {
        		 return;
        	 }
             imageView.setImageBitmap(bmp);
             // Centers the bitmap. For a 1080-pixel-wide display and a 400-pixel-wide bitmap,
             // offsetX is 540 - 200 = 340. Integer division drops halves, and the offset goes
             // negative when the bitmap is wider than the display.
             offsetX=getWindowManager().getDefaultDisplay().getWidth()/2-bmp.getWidth()/2;
             offsetY=getWindowManager().getDefaultDisplay().getHeight()/2-bmp.getHeight()/2;
             Matrix matrix = new Matrix();
             matrix.postTranslate(offsetX, offsetY);
             imageView.setImageMatrix(matrix);
         }
     }
     int offsetX=0;
     int offsetY=0;
     /**
      * 触摸监听器
      */
     private final class MatrixTouchListener implements View.OnTouchListener {
    	 //不同的状态
    	 private static final int MODE_DRAG = 1;
    	 private static final int MODE_ZOOM = 2;

    	 /**
    	  * 0 means no gesture is active, so MOVE events leave currentMatrix unchanged.
    	  */
    	 private int mode = 0;
    	 private float startDistance;//开始距离
    	 private PointF startPoint = new PointF();//开始点
    	 private Matrix currentMatrix = new Matrix();//当前的位置
         
    	 /**
    	  * Snapshot of the image matrix taken when a gesture starts. Each MOVE resets
    	  * currentMatrix to it before applying the total offset or scale, so changes do not
    	  * accumulate.
    	  */
    	 private Matrix savedMatrix = new Matrix();
    	 private PointF lastMidPoint;

    	 @Override
    	 public boolean onTouch(View v, MotionEvent event) {
    		 switch (event.getAction() & MotionEvent.ACTION_MASK) {
    		 case MotionEvent.ACTION_DOWN:
    			 mode = MODE_DRAG;		
    			 //记录ImageView当前的移动位置
    			 savedMatrix.set(imageView.getImageMatrix());
    			 startPoint.set(event.getX(), event.getY());
    			 currentMatrix.set(savedMatrix);
    			 break;
    		 case MotionEvent.ACTION_POINTER_DOWN:
    			 mode = MODE_ZOOM;
    			 startDistance = calculateSpacing(event);
    			 // A starting spacing of 10 pixels or less keeps the earlier midpoint and
    			 // snapshot.
    			 if (startDistance > 10f) {
    				 lastMidPoint = calculateMidPoint(event);
    				 //记录ImageView当前的缩放倍数
    				 savedMatrix.set(imageView.getImageMatrix());
    			 }
    			 break;
    		 case MotionEvent.ACTION_POINTER_UP:  
    			 mode = 0;
    			 break;
    		 case MotionEvent.ACTION_UP:
    			 mode = 0;
    			 break;
    		 case MotionEvent.ACTION_MOVE:
    			 if (mode == MODE_DRAG) {//拖动 
    				 float dx = event.getX() - startPoint.x;//偏移
    				 float dy =  event.getY() - startPoint.y;
    				 currentMatrix.set(savedMatrix);
    				 currentMatrix.postTranslate(dx, dy);
    			 } else if (mode == MODE_ZOOM) { //缩放
    				 float endDistance = calculateSpacing(event);// 结束距离
    				 if (endDistance > 10f) { // 两个手指并拢在一起的时候像素大于10
    					 // Ratio of the current spacing to the starting spacing: fingers moving
    					 // from 100 to 150 pixels apart give 1.5, applied about the midpoint
    					 // recorded when the pinch began.
    					 float scale = (endDistance / startDistance);// 得到缩放倍数
    					 currentMatrix.set(savedMatrix);
    					 currentMatrix.postScale(scale, scale, lastMidPoint.x, lastMidPoint.y);
    				 }
    			 }
    			 break;
    		 }
    		 
    		 // Applied on every event, so DOWN and UP simply reapply currentMatrix as it stands.
    		 imageView.setImageMatrix(currentMatrix);

    		 // Returning true consumes the stream, so later MOVE and UP events reach this
    		 // listener.
    		 return true;
    	 }

    	 /**
    	  * 计算两个手指间的距离
    	  */
    	 private float calculateSpacing(MotionEvent event) {
    		 // Uses only pointers 0 and 1, so a third finger is ignored.
    		 float x = event.getX(1) - event.getX(0);
    		 float y = event.getY(1) - event.getY(0);
    		 return (float) Math.sqrt(x * x + y * y);
    	 }
    	 
    	 /**
    	  * 计算两个手指间的中间点
    	  */
    	 private PointF calculateMidPoint(MotionEvent event) {
    		 float midX = (event.getX(1) + event.getX(0)) / 2;
    		 float midY = (event.getY(1) + event.getY(0)) / 2;
    		 return new PointF(midX, midY);
    	 }
     }
     
     @Override
 	public void onResume() {
 		super.onResume();
 	}
 	
 	@Override
 	public void onPause() {
 		super.onPause();
 	}
 	
 	
 }
