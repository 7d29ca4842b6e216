package Texture;

import com.mathworks.toolbox.javabuilder.Disposable;
import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWCtfDirectorySource;
import com.mathworks.toolbox.javabuilder.MWCtfExtractLocation;
import com.mathworks.toolbox.javabuilder.MWException;
import com.mathworks.toolbox.javabuilder.internal.MWComponentInstance;
import com.mathworks.toolbox.javabuilder.internal.MWFunctionSignature;
import com.mathworks.toolbox.javabuilder.internal.MWMCR;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TextureTool extends MWComponentInstance<TextureTool>
{
    /**
     * Tracks all instances of this class so that disposeAllInstances can
     * dispose them.
     */
    private static final Set<Disposable> sInstances = new HashSet<Disposable>();

    /**
     * Maintains information used in calling the <code>Texture</code> function.
     */
    private static final MWFunctionSignature sTextureSignature =
        new MWFunctionSignature(/* max outputs = */ 1,
                                /* has varargout = */ false,
                                /* function name = */ "Texture",
                                /* max inputs = */ 1,
                                /* has varargin = */ false);

    /**
     * Shared initialization implementation - private
     * @throws MWException An error has occurred during the function call.
     */
    private TextureTool (final MWMCR mcr)
        throws MWException
    {
        super(mcr);
        // add this to sInstances
        synchronized(TextureTool.class) {
            sInstances.add(this);
        }
    }

    /**
     * Constructs a new instance of the <code>TextureTool</code> class.
     * @throws MWException An error has occurred during the function call.
     */
    public TextureTool() throws MWException
    {
        this(TextureMCRFactory.newInstance());
    }
    
    private static MWComponentOptions getPathToComponentOptions(String path)
    {
        // The same directory serves both as the ctf source and as the extraction target.
        return new MWComponentOptions(new MWCtfExtractLocation(path),
                                      new MWCtfDirectorySource(path));
    }
    
    /**
     * @param path Directory holding the ctf archive; also used as the extraction location.
     * @throws MWException An error has occurred during the function call.
     */
    public TextureTool(String path) throws MWException
    {
        this(TextureMCRFactory.newInstance(getPathToComponentOptions(path)));
    }
    
    /**
     * @param componentOptions Options used to create the MCR instance
     * @throws MWException An error has occurred during the function call.
     */
    public TextureTool(MWComponentOptions componentOptions) throws MWException
    {
        this(TextureMCRFactory.newInstance(componentOptions));
    }
    
    /** {@inheritDoc} */
    @Override
    public void dispose()
    {
        try {
            super.dispose();
        } finally {
            // Removal runs in finally so the instance leaves the set even when super.dispose()
            // throws; the class lock guards sInstances against concurrent constructors and
            // disposeAllInstances.
            synchronized(TextureTool.class) {
                sInstances.remove(this);
            }
        }
    }
  
    /** Invokes the first MATLAB function specified on the command line. */
    public static void main(String[] args)
    {
        try {
            MWMCR mcr = TextureMCRFactory.newInstance();
            mcr.runMain( sTextureSignature, args);
            // Runs only when runMain returns normally; on an exception the MCR is not disposed and
            // the error is only printed.
            mcr.dispose();

        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
    
    /** Frees native resources associated with all tracked instances */
    public static void disposeAllInstances()
    {
        synchronized(TextureTool.class) {
            // Iterate over a copy: dispose() removes the instance from sInstances
            for (Disposable instance : new ArrayList<Disposable>(sInstances)) {
                instance.dispose();
            }
            // Clears the set even if it is already empty after the loop, so no instance stays
            // tracked; an exception from one dispose() stops the loop before this runs.
            sInstances.clear();
        }
    }
    

    /**
     * Provides the standard interface for calling the <code>Texture</code>
     * MATLAB function.
     * @param lhs List in which the outputs will be stored.
     *              
     * @param rhs List of inputs to the <code>Texture</code> function.
     * @throws MWException An error has occurred during the function call.
     */
    public void Texture(List lhs, List rhs) throws MWException
    {
        fMCR.invoke(lhs, rhs, sTextureSignature);
    }



    /**
     * Provides the interface for calling the <code>Texture</code> MATLAB
     * function where the first argument holds the outputs.
     *
     * @param lhs Array in which the output arguments will be stored.
     * @param rhs Array of inputs to the <code>Texture</code> function.
     * @throws MWException An error has occurred during the function call.
     */
    public void Texture(Object[] lhs, Object[] rhs) throws MWException
    {
        // The lists are fixed-size views, so outputs land directly in the caller's lhs array.
        fMCR.invoke(Arrays.asList(lhs),
                    Arrays.asList(rhs),
                    sTextureSignature);
    }

    /**
     * Provides the interface for calling the <code>Texture</code> MATLAB
     * function where the input arguments are passed as an array.
     *
     * @param nargout Number of outputs to return.
     * @param rhs The inputs to the MATLAB function.
     * @return Array of length nargout containing the function outputs.
     * @throws MWException An error has occurred during the function call.
     */
    public Object[] Texture(int nargout, Object... rhs) throws MWException
    {
        // The output array is sized by nargout; a negative value throws NegativeArraySizeException
        // before the call.
        Object[] lhs = new Object[nargout];
        // Arrays.asList writes through to lhs, so outputs stored in the list appear in the
        // returned array.
        fMCR.invoke(Arrays.asList(lhs),
                    MWMCR.getRhsCompat(rhs, sTextureSignature),
                    sTextureSignature);
        return lhs;
    }


}
