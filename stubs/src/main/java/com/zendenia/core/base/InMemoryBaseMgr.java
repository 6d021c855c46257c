// Stand-in for the host program, which is not to be had here: its base manager, keeping saved
// entities by uuid in memory.
package com.zendenia.core.base;

import com.zendenia.core.exceptions.AgileNoResultException;
import com.zendenia.core.runtime.AgileEntity;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class InMemoryBaseMgr implements IBaseMgr {

	private final Map<String, AgileEntity> entities = new ConcurrentHashMap<>();

	public void save(AgileEntity entity) {
		entities.put(entity.getUuid(), entity);
	}

	@Override
	public AgileEntity findByUuid(AgileEntity entity) throws AgileNoResultException {
		AgileEntity stored = entity.getUuid() == null ? null : entities.get(entity.getUuid());
		if (stored == null) {
			throw new AgileNoResultException("No saved entity with uuid " + entity.getUuid());
		}
		return stored;
	}

}
