/*
 * Renders a string as white anti-aliased text on a transparent ARGB_8888 bitmap and returns its
 * raw pixel bytes. The bitmap's size is kept in _currentWidth and _currentHeight, so
 * GetBitmapWidth and GetBitmapHeight describe the most recent GetBitmapFromString call and must be
 * read after it. The text is laid out as wrapped lines, a single natural line or a line cut short
 * with "...". Every line is then drawn at an x anchor chosen by the alignment.
 */
package com.valmeNix.Library;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Vector;

public class TextToImage {
	
	/**
	 * native methods
	 */
	private native void nativeTextToImageCallBack();
	
	/**
	 * constructor
	 */
	public TextToImage() {
		nativeTextToImageCallBack();
	}
	/**
	 * instance member functions
	 */
	public int _currentWidth = 0;
	public int _currentHeight = 0;
	public int GetBitmapWidth() {
		return _currentWidth;
	}
	public int GetBitmapHeight() {
		return _currentHeight;
	}
	
	public int GetBreakText(Paint paint, String str, int maxWidth) {
		return 0;
	}
	
	public Rect _dotRect = null;
	public byte[] GetBitmapFromString(String str,
									  int fontSize,
									  int width,
									  int bold,
									  int isLang,
									  int align,
									  int isLineBreak) {
		Paint paint = new Paint();
		paint.setTextSize(fontSize);
		// -1 is left, 0 center and 1 right; any other value keeps Paint's default, left, and draws
		// at x 0.
		if( align == -1 ) {
			paint.setTextAlign(Paint.Align.LEFT);
		} else if( align == 0 ) {
			paint.setTextAlign(Paint.Align.CENTER);
		} else if( align == 1 ) {
			paint.setTextAlign(Paint.Align.RIGHT);	
		}
		paint.setColor(Color.WHITE);
		paint.setAntiAlias(true);
		
		if( bold == 1 ) {	// bold
			paint.setFakeBoldText(true);
		}else{
			paint.setFakeBoldText(false);
		}
		_currentWidth = 0;
		_currentHeight = 0;
		Vector<String> lines = new Vector<String>();
		int offset = 0;
		String token = null;
		
		// There are three modes. Width of 0 or less draws a single line at its natural size. A
		// positive width with isLineBreak above 1 wraps the text, unless it is empty. Any other
		// positive width truncates with "...".
		if ( width > 0 && isLineBreak > 1 && str.length() > 0 ) {
			// multi line: split the text into lines that fit the width
			float [] widths = new float[str.length()];
			// Advance width of every character, used to measure how many fit on a line.
			paint.getTextWidths(str, widths);
			
			int startIndex = 0;
			do{
				int x = 0;
				int chars = 0;
				int width_chars = 0;
				boolean check = false;
				{
					// Characters are added while the next one still fits: at width 100 with 12 px
					// characters, x goes 0, 12 … 84, takes an eighth one to 96 and stops there. A
					// space ahead marks the latest break point, and a newline ends the line at
					// once.
					while(x < width - widths[startIndex + width_chars])
					{
						x += widths[startIndex + width_chars];
						width_chars++;
						if(startIndex + width_chars >= str.length()) {
							chars = width_chars;
							break;
						}
						if( str.charAt(startIndex + width_chars) == ' ')
						{
							chars = width_chars;
						}
						
						if( str.charAt(startIndex + width_chars) == '\n')
	                    {
	                        chars = width_chars;
	                        width_chars++;
	                        check = true;
	                        break;
	                    }
					}
				}
				if( !check)
				{
					// With no space seen, the line breaks mid-word at the fitted count; isLang 1
					// always breaks at the fitted count and ignores spaces.
					if( chars == 0 ) {
						chars = width_chars;
					}
					if( isLang == 1 ) {
						chars = width_chars;
					}
				}
				// A first character wider than the width takes a line of its own.
				if( chars == 0 ) {
					chars = 1;
				}

				token = str.substring(startIndex, startIndex + chars);
				{
					Rect bounds = new Rect();
					paint.getTextBounds(token, 0, token.length(), bounds);
			        if( _currentWidth < bounds.width()){
			        	_currentWidth = bounds.width();
			        }
			        // Each line adds fontSize + 2 px, so three lines at size 20 make 66 px. The
			        // first line's negative top bound becomes the baseline, so its top touches row
			        // 0.
			        _currentHeight += fontSize + 2;
			        if( lines.size() == 0 ){
			        	offset = -bounds.top;
			        }
				}
		        
				lines.add(token);

				
		        startIndex += chars;
		        // A newline that ended the line is skipped; a single space at the start of the
		        // next line is dropped below.
		        if(check)startIndex ++;
		        if( startIndex >= str.length() ) {
		        	break;
		        }
		        if( str.charAt(startIndex) == ' ' ) {
		        	startIndex++;
		        }
		        
			}while( startIndex < str.length() );
		} else if( width <= 0 ) {
			lines.add(str);
			Rect bounds = new Rect();
			paint.getTextBounds(str, 0, str.length(), bounds);
			_currentWidth = bounds.width();
			_currentHeight = bounds.height();			
			offset = -bounds.top;
		}
		else{
			// no line break: truncate with "..." when the text is too wide
			Rect dotRect = new Rect();
			String dotData = "...";
			paint.getTextBounds(dotData, 0, dotData.length(), dotRect);
			
			// If not all of the text fits, it is measured again against the width minus the width
			// of "...". At width 100 with 12 px of dots, text is kept up to 88 px and "..." is
			// appended.
			int chars = paint.breakText(str, true, width, null);
			if( chars < str.length() )
			{
				chars = paint.breakText(str, true, width-dotRect.width(), null);
				str = str.substring(0, chars);
				str = str + "...";
			}
			lines.add(str);
			Rect bounds = new Rect();
			paint.getTextBounds(str, 0, str.length(), bounds);
			_currentWidth = bounds.width();
			_currentHeight = bounds.height();			
			offset = -bounds.top;			
		}
		// 10 px of padding on the width, also shifting the center and right anchors.
		_currentWidth += 10;
		// An empty or blank text has empty bounds; it still gets an image one pixel high.
		if( _currentHeight == 0 ) {
			_currentHeight = 1;
		}

		Bitmap bitmap = Bitmap.createBitmap(_currentWidth, _currentHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas();
		canvas.setBitmap(bitmap);
		int x = 0;
		switch(align ) {
			case 0:
				x = _currentWidth/2;
				break;
			case 1:
				x = _currentWidth;
				break;
		}
		for(int jj =0;jj < lines.size();jj++) 
		{
			token = lines.elementAt(jj);
			canvas.drawText(token, x, offset, paint);
			offset += fontSize + 2;
		}

		// Height times row bytes covers the whole pixel buffer, at least 4 bytes per pixel, in row
		// order.
		int size = bitmap.getHeight() * bitmap.getRowBytes(); 
		ByteBuffer buffer = ByteBuffer.allocateDirect(size);
		bitmap.copyPixelsToBuffer(buffer);
		
		((Buffer) buffer).position(0);
		byte[] buf = new byte[buffer.remaining()];
		buffer.get(buf, 0, buf.length);
		return buf;
	}
}
