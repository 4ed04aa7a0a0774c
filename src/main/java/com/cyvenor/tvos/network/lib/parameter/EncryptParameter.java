/*
 * Adds nothing to the wrapper's common parameters: combineParams just returns what
 * super.combineParams() builds.
 */
package com.cyvenor.tvos.network.lib.parameter;

import com.cyvenor.tvos.network.base.MgtvBaseParameter;
import com.cyvenor.tvos.network.lib.wapper.MgtvParameterWrapper;

public class EncryptParameter extends MgtvParameterWrapper {
    @Override
    public MgtvBaseParameter combineParams() {
        return super.combineParams();
    }
}
