package org.quadeno.gui;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.DocumentFilter;

/**
 * Keeps a document to at most a set number of lines by dropping lines from the start when an
 * insert goes over. Lines are counted as newline characters passing through this filter.
 */
public class LineLimitFilter extends DocumentFilter
{
    protected static final int BUF_SIZE = 2048;
    
    protected final int _maxLines;
    
    protected volatile int _lineCount = 0;
    
    public LineLimitFilter(int max)
    {
        if (max < 1)
        {
            throw new IllegalArgumentException("Max line count cannot be less than 1: " + max);
        }
        _maxLines = max;
    }
    
    
    @Override
    public void insertString(DocumentFilter.FilterBypass bypass, int offs, String text, AttributeSet attributes)
                                                                                  throws BadLocationException
    {
        int len = text.length();
        for (int i = 0; i < len; i++)
        {
            if (text.charAt(i) == '\n')
            {
                _lineCount++;
            }
        }
        
        int pos = 0;
        int i = 0;
        // How many leading lines must go, e.g. 105 counted lines with a maximum of 100 removes 5.
        int lines = _lineCount - _maxLines;
        
        //Calc the number of chars till where we want to delete
        if (_lineCount > _maxLines)
        {
            Document d = bypass.getDocument();
            search:
            while (pos < d.getLength())
            {
                // Reads the document in chunks of at most BUF_SIZE characters, so a large document
                // is never copied whole.
                String buffer = d.getText(pos, 
                                     (pos + BUF_SIZE < d.getLength())?
                                             BUF_SIZE:
                                             d.getLength() - pos);
                for (int j = 0, bufferLength = buffer.length(); j < bufferLength; j++)
                {
                    if ((buffer.charAt(j) == '\n') && (++i >= lines))
                    {
                        pos += j + 1;
                        break search;
                    }
                }
                pos += BUF_SIZE;
            }
            
            // Goes through super.remove, which does not decrement _lineCount, because the count is
            // reduced just below by the i lines found, at most the whole document.
            pos = Math.min(pos, d.getLength());
            super.remove(bypass, 0, pos);
            _lineCount -= i;
            // When the document held too few lines, the surplus leading lines of the text go too.
            for (; i < lines; i++)
            {
                text = text.substring(text.indexOf('\n') + 1);
                _lineCount--;
            }
        }        
        // The insert offset moves back by the number of characters removed from the front; an
        // offset inside the removed text becomes the start.
        super.insertString(bypass, Math.max(offs - pos, 0), text, attributes);
    }
    
    @Override
    public void replace(DocumentFilter.FilterBypass bypass, int offs, int length, 
                        String text, AttributeSet attributes) throws BadLocationException 
    {
        // Replace is a remove then an insert, so the line count stays in step with both parts.
        remove(bypass, offs, length);
        insertString(bypass, offs, text, attributes);
    }        
    
    @Override
    public void remove(DocumentFilter.FilterBypass bypass, int offs, int length)
                                                      throws BadLocationException
    {
        // The removed text is read before it is deleted, so its newlines can be subtracted.
        String text = bypass.getDocument().getText(offs, length);
        
        int len = text.length();
        for (int i = 0; i < len; i++)
        {
            if (text.charAt(i) == '\n')
            {
                _lineCount--;
            }
        }        

        super.remove(bypass, offs, length);
    }     
    
    public int getLineCount()
    {
        return _lineCount;
    }
    
    public int getMaxLines()
    {
        return _maxLines;
    }
    
    @Override
    public String toString()
    {
        StringBuilder buffer = new StringBuilder();
        buffer.append("LineLimitFilter Max:").append(_maxLines);
        buffer.append(" Count: ").append(_lineCount);
        return buffer.toString();
    }
}
