package Texture;

import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWCtfClassLoaderSource;
import com.mathworks.toolbox.javabuilder.MWCtfExtractLocation;
import com.mathworks.toolbox.javabuilder.MWException;
import com.mathworks.toolbox.javabuilder.internal.MWMCR;

/**
 * Static factory only; the private constructor blocks instantiation.
 */
public class TextureMCRFactory
{
   
    /** Component identifier */
    private static final String sComponentId = "Texture_CF93C800D70625FF2837776074CFA448";
   
    /** Component name */
    private static final String sComponentName = "Texture";
    
   
    /** Default options: extract to the cache, load the ctf through the class loader */
    private static final MWComponentOptions sDefaultComponentOptions = 
        new MWComponentOptions(
            MWCtfExtractLocation.EXTRACT_TO_CACHE,
            new MWCtfClassLoaderSource(TextureMCRFactory.class)
        );
    
    
    private TextureMCRFactory()
    {
        // Never called.
    }
    
    /**
    * Falls back to the default ctf source when the given options have none.
    * @param componentOptions Component Options
    */
    public static MWMCR newInstance(MWComponentOptions componentOptions) 
        throws MWException
    {
        // The caller's options are used as given when they already name a ctf source; a null
        // componentOptions fails here.
        if (null == componentOptions.getCtfSource()) {
            // Copies the options so the caller's object is left unchanged when the default ctf
            // source is filled in.
            componentOptions = new MWComponentOptions(componentOptions);
            componentOptions.setCtfSource(sDefaultComponentOptions.getCtfSource());
        }
        // Every instance is created with this fixed component name, identifier and version triple.
        return MWMCR.newInstance(
            componentOptions, 
            TextureMCRFactory.class, 
            sComponentName, 
            sComponentId,
            new int[]{8,5,0}
        );
    }
    
    /** Creates and returns an instance of this component
    * @return An instance of the component
    * @throws MWException if an instance cannot be created
    */
    public static MWMCR newInstance() throws MWException
    {
        return newInstance(sDefaultComponentOptions);
    }
}
