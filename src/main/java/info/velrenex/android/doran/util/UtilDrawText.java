/*
 * Draws a string inside a rectangle on a Canvas, with wrapping and alignment chosen by bit flags
 * OR-ed into one style value. drawText turns the bounds into a width and height and splits the
 * text into lines, either one line or wrapped by getTextLine. It then asks getY for every line's
 * baseline and getX for each line's offset, and draws each line shifted by the rectangle's left
 * and top. Within style, the low nibble picks the line mode, the next nibble the horizontal
 * alignment and the third the vertical one; zero in a nibble means single line, left or top.
 */
package info.velrenex.android.doran.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class UtilDrawText {
	/**
	 * Each group of constants has its own mask, 0x0F for line mode, 0x0F0 for horizontal and 0xF00
	 * for vertical, so one value from each group can be combined, e.g. MULTI | HORIZON_CENTER |
	 * VARTICAL_BOTTOM = 0x0221.
	 */
	final static public int MULTI = 0x0001;
	final static public int NORMAL = 0x0000;
	final static public int HORIZON_CENTER = 0x0010;
	final static public int HORIZON_RIGHT = 0x0020;
	final static public int HORIZON_LEFT = 0x0000;
	final static public int VARTICAL_CENTER = 0x0100;
	final static public int VARTICAL_BOTTOM = 0x0200;
	final static public int VARTICAL_TOP = 0x0000;

	public static void drawText(Canvas canvas,String text,Paint paint, RectF rect,int style)
	{
		drawText(canvas,text,paint,rect.left,rect.top,rect.right,rect.bottom,style);
	}

	public static void drawText(Canvas canvas,String text,Paint paint,
			float left,float top,
			float right,float bottom,int style)
	{
		// From here on right and bottom hold the width and height of the area
		right = right - left;
		bottom = bottom - top;

		List<StringBuffer> lines;
		// Only the line-mode nibble is tested here, and any value other than 0 or 1 returns
		// without drawing. Both branches produce at least one line, which getY needs because it
		// writes y[0] directly.
		switch( style & 0x0F )
		{
		case NORMAL:
			lines = new ArrayList<StringBuffer>();
			lines.add(new StringBuffer(text));
			break;
		case MULTI:
			lines = getTextLine(text,paint,right);
			break;
		default:
			return;
		}

		float[] y = getY(lines.size(),paint,bottom,style);
		for(int i=0;i< lines.size();i++)
		{
			String line = lines.get(i).toString();
			float x = getX(line,paint,right,style);
			// getX and getY return offsets inside the area, so left and top are added here, and
			// the y value is a text baseline rather than the top of the glyphs.
			canvas.drawText(line, x + left, y[i] + top, paint);
		}
	}

	private static float getX(String text,Paint paint,float right,int style)
	{
		float x=0.0f;
		float len = paint.measureText(text);

		// Bits other than center or right leave x at 0, which is left aligned. For example, with
		// area width 200 and line width 50, center gives 75 and right gives 150.
		switch( style & 0x0F0 )
		{
		case HORIZON_CENTER:
			x = (right -len) / 2;
			break;
		case HORIZON_RIGHT:
			x = right - len;
			break;
		}
		return x;
	}

	private static float[] getY(int line,Paint paint,float bottom,int style)
	{
		float[] y = new float[line];
		FontMetrics fontMetrics = paint.getFontMetrics();
		// Consecutive baselines are one full font extent apart, from the metrics' top to their
		// bottom.
		float height= fontMetrics.bottom - fontMetrics.top;

		switch( style & 0xF00 )
		{
		case VARTICAL_TOP:
			// fontMetrics.top is negative, so negating it lowers the first baseline just enough
			// for the tallest glyph to touch the area's top edge.
			y[0] = - fontMetrics.top;
			for(int i=0;i<y.length;i++)
			{
				y[i] = y[0] + (i * height);
			}
			break;
		case VARTICAL_CENTER:
			// Centers the whole block of lines: with area height 100, line height 20, 3 lines and
			// top = -16, y[0] = (100 - 60) / 2 + 16 = 36, followed by 56 and 76.
			y[0] = (bottom - (height * y.length)) /2 - fontMetrics.top;
			for(int i=0;i<y.length;i++)
			{
				y[i] = y[0] + (i * height);
			}
			break;
		case VARTICAL_BOTTOM:
			// The last baseline sits the bottom metric above the area's bottom, and earlier lines
			// stack upward: height 100, bottom metric 4 and step 20 give 56, 76, 96. Vertical bits
			// matching none of the three cases leave every baseline at 0.
			y[y.length-1] = bottom - fontMetrics.bottom;
			for(int i= y.length -1;i>=0;i--)
			{
				y[i] = y[y.length -1] - ((y.length-1-i) * height);
			}
			break;
		}
		return y;
	}

	private static List<StringBuffer> getTextLine(String text,Paint paint,float width)
	{
		// Japanese text wraps character by character; any other text wraps word by word.
		if(Util.isJapanease() )
			return getTextLineJp(text,paint,width);
		else
			return getTextLineEn(text,paint,width);
	}

	private static List<StringBuffer> getTextLineJp(String text,Paint paint,float width)
	{
		List<StringBuffer> lines = new ArrayList<StringBuffer>();
		StringBuffer line = new StringBuffer();
		float lineWidth = 0;
		lines.add(line);

		// Wraps at single UTF-16 units: each unit's width is added, and once the running total
		// passes the width a new line starts holding just that unit. A newline starts a new line
		// and is not drawn.
		for(int i=0;i < text.length();i++)
		{
			String str = text.substring(i,i+1);
			if(str.equals("\n"))
			{
				lineWidth = 0;
				line = new StringBuffer();
				lines.add(line);
				continue;
			}
			float charWidth = paint.measureText(str);
			lineWidth += charWidth;
			if(lineWidth > width)
			{
				lineWidth = charWidth;
				line = new StringBuffer();
				lines.add(line);
			}
			line.append(str);
		}
		return lines;
	}

	private static List<StringBuffer> getTextLineEn(String text,Paint paint,float width)
	{
		List<StringBuffer> lines = new ArrayList<StringBuffer>();
		StringBuffer line = new StringBuffer();
		float lineWidth = 0;
		lines.add(line);

		// Splits on spaces only, so a newline causes a break only when it stands alone between
		// spaces. Each word is measured and stored with one leading space, so every line begins
		// with a space.
		StringTokenizer st = new StringTokenizer(text," ");

		while( st.hasMoreTokens() )
		{
			String word = st.nextToken();
			if(word.equals("\n"))
			{
				lineWidth = 0;
				line = new StringBuffer();
				lines.add(line);
				continue;
			}
			
			float wordWidth = paint.measureText(" " +word);
			lineWidth += wordWidth;
			if(lineWidth > width)
			{
				// 半端な英単語をなおす
				if(wordWidth> width)
				{
					// A word wider than the whole area is appended unit by unit without its
					// leading space, starting a new line whenever the running width passes the
					// limit.
					for(int i=0;i < word.length();i++)
					{
						String str = word.substring(i,i+1);
						float charWidth = paint.measureText(str);
						lineWidth += charWidth;
						if(lineWidth > width)
						{
							lineWidth = charWidth;
							line = new StringBuffer();
							lines.add(line);
						}
						line.append(str);
					}
					continue;
				}
				// A word that fits on a line of its own moves to a new line, and that line's width
				// restarts at this word's width.
				lineWidth = wordWidth;
				line = new StringBuffer();
				lines.add(line);
			}
			line.append(" " + word);
		}
		return lines;
	}
}
