/*
 * Contract for reshaping the raw data that an API manager returned; each implementation receives
 * the source manager along with the data.
 */
package com.zalroria.tunneltone.base.dataReformer;

import com.zalroria.tunneltone.base.APIManager.APIBaseManager;
import com.zalroria.tunneltone.base.interfaces.PropertyKeys;

public interface ResponseDataReformer extends PropertyKeys {
    /**
     * 对于返回的数据进行重新组装
     *
     * @param manager 数据来源
     * @param data    数据
     */
    Object reformData(APIBaseManager manager, Object data);
}
